// Stand-in for androidx.emoji (EmojiCompat; not served here): only the members the stories widget calls.
package androidx.emoji.text

import android.content.Context
import androidx.core.provider.FontRequest

class FontRequestEmojiCompatConfig(context: Context, val request: FontRequest) {
    internal val initCallbacks = mutableListOf<EmojiCompat.InitCallback>()
    internal var replaceAllEmoji: Boolean = false

    fun setReplaceAll(replaceAll: Boolean): FontRequestEmojiCompatConfig {
        replaceAllEmoji = replaceAll
        return this
    }

    fun registerInitCallback(callback: EmojiCompat.InitCallback): FontRequestEmojiCompatConfig {
        initCallbacks.add(callback)
        return this
    }
}
