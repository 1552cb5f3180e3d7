// Stand-in for androidx.emoji (EmojiCompat; not served here): only the members the stories widget calls.
// No emoji font can be downloaded here, so init reports failure to the registered callbacks.
package androidx.emoji.text

class EmojiCompat private constructor() {

    abstract class InitCallback {
        open fun onInitialized() {}
        open fun onFailed(throwable: Throwable?) {}
    }

    companion object {
        @JvmStatic
        fun init(config: FontRequestEmojiCompatConfig): EmojiCompat {
            val failure = IllegalStateException("no emoji font provider available")
            config.initCallbacks.forEach { it.onFailed(failure) }
            return EmojiCompat()
        }
    }
}
