// Stand-in for an HTML formatter of an unidentified library (short names f.c.a.a.a, not served
// here), written from its one caller: c(html) takes the HTML, b() formats it, a() gives the text.
package f.c.a.a;

import android.text.Html;

public class a {
    private String html = "";
    private CharSequence text = "";

    public void c(String html) {
        this.html = html;
    }

    /** Turns the HTML into styled text, without the blank lines that closing tags leave at its end. */
    public void b() {
        CharSequence styled = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        int end = styled.length();
        while (end > 0 && Character.isWhitespace(styled.charAt(end - 1))) end--;
        text = styled.subSequence(0, end);
    }

    public CharSequence a() {
        return text;
    }
}
