// Replacement for the markdown view library (us.feras.mdv), which no registry here serves: a
// WebView that turns markdown into HTML with commonmark-java and shows it with a stylesheet.
package us.feras.mdv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownView extends WebView {
    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadMarkdown(String markdown, String cssFileUrl) {
        String body = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
        String html = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssFileUrl
                + "\" /></head><body>" + body + "</body></html>";
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
