// Stand-in for EditCredit (not served here): only the members the app calls, under the names it calls them by.
package mostafa.ma.saleh.gmail.com.editcredit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A card number field that tells the card's network from the digits typed so far. */
public class EditCredit extends AppCompatEditText {

    /** The card network. */
    public enum Card {
        VISA, MASTERCARD, AMEX, UNKNOWN
    }

    public EditCredit(Context context) {
        super(context);
    }

    public EditCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card getCardType() {
        String digits = String.valueOf(getText()).replaceAll("\\D", "");
        if (digits.startsWith("34") || digits.startsWith("37")) return Card.AMEX;
        if (digits.startsWith("4")) return Card.VISA;
        if (digits.length() >= 2) {
            int two = Integer.parseInt(digits.substring(0, 2));
            if (two >= 51 && two <= 55) return Card.MASTERCARD;
            if (digits.length() >= 4) {
                int four = Integer.parseInt(digits.substring(0, 4));
                if (four >= 2221 && four <= 2720) return Card.MASTERCARD;
            }
        }
        return Card.UNKNOWN;
    }
}
