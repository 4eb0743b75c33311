/*
 * Feeds queued FakeHttp replies to the page and form helpers. getHtml keeps the part of a page
 * that its tn parameter calls for, rewrites relative image links against a fixed prefix with &amp;
 * turned into &, and returns fixed error text when the expected markup is missing. postUrl and
 * demo are checked for the form body, the status rule and the JSON formatting.
 */
package com.pelvivel.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.news.emotion.reverview.ReverView;
import com.pelvivel.data.Var;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.httpclient.FakeHttp;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

	/**
	 * Prefix that relative ./img? links are rewritten to.
	 */
	private static final String IMG = "http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=bens_1236065269_787/pu=sz%40224_220/img?";

	@Test
	public void getHtmlTrimsEachKindOfPage() throws Exception {
		FakeHttp.addPendingHttpResponse(200, "<title>t</title><table class=\"b\"><a href=\"./img?i=1&amp;w=2\">x</a></table>"
				+ "<h1>相关搜索:</h1>related<h1>热点目录:</h1>hot");
		// The title and the related and hot sections after the table are dropped.
		assertEquals("<table class=\"b\"><a href=\"" + IMG + "i=1&w=2\">x</a></table>",
				ReverView.getHtml("http://pages.example/img?tn=bdwiw&word=star"));

		FakeHttp.addPendingHttpResponse(200, "<title>t</title><p>（点击图片翻页）<a href=\"http://pic.example/1.jpg\">下载</a>"
				+ "<div><a href=\"./img?p=2&amp;w=3\">返回搜索结果</a></div>footer");
		String page = ReverView.getHtml("http://pages.example/img?tn=bdwwd&word=star");
		// On an image page the download link text is extended, a wallpaper link is added and the
		// page ends after the return link; the image URL is kept in Var.sNowFile.
		assertTrue(page.startsWith("<p>（点击图片翻页）<a href=\"http://pic.example/1.jpg\">下载到sd卡"));
		assertTrue(page.contains("<a href=\"http://wap.baidu.com/setwallpaper\">设置成手机壁纸</a>"));
		assertTrue(page.endsWith("<div><a href=\"" + IMG + "p=2&w=3\">返回搜索结果</a></div>"));
		assertEquals("http://pic.example/1.jpg", Var.sNowFile);

		FakeHttp.addPendingHttpResponse(200, "<title>t</title>");
		// A URL with neither tn value gets the connection error text.
		assertEquals("连接异常，请重试", ReverView.getHtml("http://pages.example/other"));
		FakeHttp.addPendingHttpResponse(200, "<table class=\"b\"><div class=\"wm\">none</div></table>");
		assertEquals("没有找到结果,请返回重新输入关键字",
				ReverView.getHtml("http://pages.example/img?tn=bdwiw&word=none"));
	}

	@Test
	public void postUrlSendsFormAndReturnsTheBodyOnlyOn200() throws Exception {
		List<NameValuePair> params = Arrays.<NameValuePair> asList(new BasicNameValuePair("name", "张三"));
		FakeHttp.addPendingHttpResponse(200, "好");
		assertEquals("好", JsonTools.postUrl("http://pages.example/post", params));
		// Form values are sent percent-encoded as UTF-8.
		assertEquals("name=%E5%BC%A0%E4%B8%89", EntityUtils.toString(
				((HttpEntityEnclosingRequest) FakeHttp.getLatestSentHttpRequest()).getEntity()));
		FakeHttp.addPendingHttpResponse(500, "server error");
		// Any status other than 200 gives an empty string, not the body.
		assertEquals("", JsonTools.postUrl("http://pages.example/post", params));
	}

	@Test
	public void demoBuildsItsTextFromTheServersJsonArray() throws Exception {
		FakeHttp.addPendingHttpResponse(200,
				"[{\"id\":1,\"name\":\"Li\",\"gender\":\"f\",\"email\":\"li@mail.example\"}]");
		// Each record gives id and name, then gender and email, tab-separated, lines ended by CRLF
		// and closed by a dash rule.
		assertEquals("id:1\tname:Li\r\ngender:f\temail:li@mail.example\r\n----------------------\r\n",
				JsonTools.demo());
		FakeHttp.addPendingHttpResponse(200, "not json");
		// A reply that is not JSON returns the exception's text instead of throwing.
		assertTrue(JsonTools.demo().startsWith("org.json.JSONException"));
		FakeHttp.addPendingHttpResponse(200, "ok");
		JsonTools.submit("http://pages.example/submit");
		assertTrue(FakeHttp.httpRequestWasMade("http://10.0.2.2:8080/article/JSONDemoServlet"));
		assertTrue(FakeHttp.httpRequestWasMade("http://pages.example/submit"));
	}

}
