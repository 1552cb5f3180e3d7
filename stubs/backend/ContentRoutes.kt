// Stand-in replacement of the app's backend, for local runs and tests: remote config, generated
// images, the site's content pages (read by the app with Jsoup) and the stories feed.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

object ContentRoutes {

    private val images = ConcurrentHashMap<String, ByteArray>()

    fun register(r: Router) {
        r.plain("GET", "/remote-config") { remoteConfig(it) }
        r.prefix("GET", "/images/") { image(it) }
        r.prefix("GET", "/pages/") { page(it) }
        r.prefix("POST", "/stories/") { stories(it) }
        r.prefix("GET", "/stories/") { stories(it) }
    }

    /** Every remote-config key with its value as a string (objects as JSON text), as the SDK hands them out. */
    private fun remoteConfig(call: Call): Reply {
        val out = JsonObject()
        for ((key, value) in call.store.catalogue.remoteConfig.entrySet()) {
            out.addProperty(key, if (value.isJsonPrimitive) value.asString else value.toString())
        }
        return Reply.json(out)
    }

    /** A small plain PNG for any image path: one colour per path, so different images look different. */
    private fun image(call: Call): Reply = Reply.png(images.getOrPut(call.path) {
        val colour = 0x404040 or (call.path.hashCode() and 0xBFBFBF)
        val img = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 48) for (y in 0 until 48) img.setRGB(x, y, if (x < 2 || y < 2 || x > 45 || y > 45) 0xFFFFFF else colour)
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    })

    /**
     * /pages/<name>: the page body from data/pages inside the site's chrome (banner, top bar,
     * header, footer), which the app strips by these CSS classes before showing the page.
     */
    private fun page(call: Call): Reply {
        val name = call.path.removePrefix("/pages/").trim('/')
        val body = call.store.catalogue.page(name) ?: return Reply.html(chrome("Page not found", "<h1>Page not found</h1>"), 404)
        val title = Regex("<h1>(.*?)</h1>").find(body)?.groupValues?.get(1) ?: name
        return Reply.html(chrome(title, body))
    }

    private fun chrome(title: String, body: String) = """
        |<!DOCTYPE html>
        |<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>$title</title></head>
        |<body>
        |<div class="header-banner color-scheme-light">Free shipping on orders above Rs. 499</div>
        |<div class="topbar-wrapp color-scheme-dark">Download the app | Track order | Help</div>
        |<header class="main-header header-has-no-bg header-base icons-design-line color-scheme-dark color_sticky_dark"><a href="/">Shop</a> <nav>Lips Face Eyes Kits</nav></header>
        |<main class="page-content">
        |$body
        |</main>
        |<footer class="footer-container color-scheme-light">About us | FAQs | Terms and conditions | Returns and refunds</footer>
        |</body></html>
        |""".trimMargin()

    /**
     * The stories widget's endpoints: POST /stories/<token> (the widget's config body) and, when
     * that fails, GET /stories/<token>/static answer the story groups live now, for the user's
     * segments when the body names any; POST /stories/<token>/config answers the widget's settings
     * refresh; POST /stories/<token>/analytics records its events.
     */
    private fun stories(call: Call): Reply {
        val parts = call.path.removePrefix("/stories/").trim('/').split('/')
        if (parts.isEmpty() || parts.size > 2 || parts[0].isBlank()) throw ApiException(404, "No such stories endpoint")
        val kind = parts.getOrNull(1) ?: ""
        return when ("${call.method} $kind") {
            "POST ", "GET static" -> storyGroups(call)
            "POST config" -> Reply.json(jsonOf("refreshed_at" to call.store.nowMillis()))
            "POST analytics" -> {
                call.store.storyEvents.add(call.body())
                Reply.json(jsonOf("received" to call.store.storyEvents.size))
            }
            else -> throw ApiException(404, "No such stories endpoint")
        }
    }

    private fun storyGroups(call: Call): Reply {
        val now = call.store.nowMillis()
        val user = if (call.method == "POST") call.body().obj("user") else null
        val labels = user?.get("segments")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }?.toSet()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val groups = JsonArray()
        for (g in call.store.catalogue.storyGroups) {
            val end = g.text("end_date")?.let { format.parse(it).time }
            if (end != null && end <= now) continue
            val segments = g.arr("segments").map { it.asString }
            if (labels != null && segments.isNotEmpty() && segments.none { it in labels }) continue
            val out = g.deepCopy()
            out.addProperty("media_host", "/images/stories/")
            // Each story as the widget reads it: story_id, its place in the group, and its type
            // (image, video) taken from the media.
            out.add("stories", JsonArray().also { a ->
                g.arr("stories").forEachIndexed { i, s ->
                    val story = s.asJsonObject.deepCopy()
                    story.remove("id")?.let { story.add("story_id", it) }
                    story.addProperty("index", i)
                    story.obj("media")?.text("type")?.let { story.addProperty("type", it) }
                    a.add(story)
                }
            })
            groups.add(out)
        }
        return Reply.json(jsonOf("story_groups" to groups))
    }
}
