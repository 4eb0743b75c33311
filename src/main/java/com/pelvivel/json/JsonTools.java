/*
 * Sends HTTP POST requests from Android through Apache HttpClient and returns response bodies as
 * text, optionally parsed into an org.json array. getContent reads the whole body line by line
 * without checking the status; getJSONArray, submit and demo build on it. The two postUrl
 * overloads use getHttpClient and return the body only on a 200 status. The form overload turns
 * exceptions into returned text, while the plain one rethrows them. Every request uses the two
 * static timeouts.
 */
package com.pelvivel.json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class JsonTools {

	/**
	 * Connection timeout in milliseconds, so a connect attempt gives up after three seconds.
	 */
	private static int timeoutConnection = 3000;
	/**
	 * Socket read timeout in milliseconds, so a wait of more than five seconds for data fails the
	 * read.
	 */
	private static int timeoutSocket = 5000;

	/**
	 * 获取 URL 的内容
	 * @throws Exception 
	 */
	public static String getContent(String url) throws Exception {
		StringBuilder sb = new StringBuilder();

		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		HttpPost request = new HttpPost(url);
		// Sent as a POST with no body. The status code is not checked, so an error page body is
		// returned like any other.
		HttpResponse response = httpClient.execute(request);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			// 逐行读取返回数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" added back, so a body of "a\r\nb" comes back as "a\nb\n".
				sb.append(line + "\n");
			}
			reader.close();
		}
		// Returns an empty string when the response has no entity.
		return sb.toString();
	}


	/*按http的post协议方式传递数据
	 */
	public static String postUrl(String url,List<NameValuePair> nvps)  throws Exception{
		StringBuilder response=new StringBuilder(); 
		String strResult=""; 
		try {  
            HttpPost httpRequest = new HttpPost(url);  
            // Parameters are form-encoded in UTF-8, so name=a and id=1 are sent as name=a&id=1.
            httpRequest.setEntity(new UrlEncodedFormEntity(nvps,"UTF-8"));  
            HttpResponse httpResponse =  getHttpClient().execute(httpRequest);  

            // Any status other than 200 leaves the builder empty, so the caller gets "" and only
            // the log shows the status line.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)  
            {  
                    strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");  
                    response.append(strResult);
            } else { 
                  
            	Log.v("main", "Error Response: " + httpResponse.getStatusLine().toString());
            }  
        } catch (Exception e) {  
        	Log.v("main", String.valueOf(e.getMessage()));
        	// The match must start after the first character, as it does when toString begins with
        	// a package name. That case returns a fixed no-network message.
        	if(e.toString().indexOf("UnknownHostException")>0)	
        			response.append("无网络连接,请检查!");
        	else
        		response.append(e.getMessage());
        }  
		
		return response.toString();
	}
	
	/* HTTP post 传递参数
	 * 
	 * 直接传参数
	 */
	public static String postUrl(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		try {
			// 发送请求到服务器
			 HttpPost httpRequest = new HttpPost(url); 
			 // Unlike the form overload, this sends no entity.
			 HttpResponse httpResponse =  getHttpClient().execute(httpRequest);  
			// 接收返回值
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
				sb.append(strResult);
			} else {
				Log.v("main", "Error Response: "+ httpResponse.getStatusLine().toString());
			}
		} catch (Exception e) {
			 // Exceptions are logged and passed on to the caller.
			 Log.v("main", String.valueOf(e.getMessage()));
			 throw e;
		}

		return sb.toString();
	}
	
	/**
	 * Each call builds a new client, so callers share no connection state.
	 */
	public static  HttpClient getHttpClient() {//设置连接超时和 Socket 超时   
	     HttpParams httpParams = new BasicHttpParams();  
	        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);     
	        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);     
	       
	        return new DefaultHttpClient(httpParams); 

	}

	/**
	 * 获取JSONArray
	 * 
	 * @throws Exception 
	 */
	public static JSONArray getJSONArray(String url) throws Exception{
		String s = getContent(url);
		// Throws JSONException when the body is not a JSON array, as with the empty string from a
		// missing entity.
		JSONArray joa = new JSONArray(s);
		return joa;
	}

	/**
	 * 提交数据
	 * 
	 * @param url
	 * @throws Exception 
	 */
	public static void submit(String url) throws Exception {
			// The body is discarded, so only the request and any exception matter.
			getContent(url);
	}

	/**
	 * 演示如何调用
	 * 
	 */
	public static String demo() {
		StringBuffer sb=new StringBuffer();
		try {
			String url = "http://10.0.2.2:8080/article/JSONDemoServlet";
			JSONArray joa = getJSONArray(url);
			for (int i = 0; i < joa.length(); i++) {
				JSONObject jo = joa.getJSONObject(i);
				// getInt and getString throw if an element lacks id, name, gender or email.
				sb.append("id:").append(jo.getInt("id")).append("\t");
				sb.append("name:").append(jo.getString("name")).append("\r\n");
				sb.append("gender:").append(jo.getString("gender")).append("\t");
				sb.append("email:").append(jo.getString("email")).append("\r\n");
				sb.append("----------------------\r\n");
			}

		} catch (Exception e) {
			sb.append(e.toString());
		}
		// On a network or parse error the text built so far is returned with the error after it.
		return sb.toString();
	}

}
