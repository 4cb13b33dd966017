/*
 * Synchronous HTTP GET helpers that decode an image response into a Bitmap. Both methods follow
 * the same path: build a fresh client, require status 200, decode the entity stream through
 * BitmapUtils, then release the stream and the connection. They differ only in whether a target
 * view is passed to the decoder. Any failure is logged and yields null, and each call blocks the
 * calling thread until the body is decoded.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.android.kaiyun.forest.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloader {
	public static Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        // Each call builds its own client, which the outer finally shuts down, so no connection
        // outlives the call.
        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
        
            // Verifier status 200
            final int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 returns null without reading the body; the outer finally
            // still shuts the client down.
            if (statusCode != HttpStatus.SC_OK) { 
                Log.w("ImageGetFromHttp", "Error " + statusCode + 
                        " while retrieving bitmap from " + url); 
                return null;
            }
            
            final HttpEntity entity = response.getEntity();
            // A response with no entity leaves bitmap null.
            if (entity != null) {
                InputStream inputStream = null;
                try {
                	// recuperer flux
                    inputStream = entity.getContent(); 
                    bitmap = BitmapUtils.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();  
                    }
                    // consumeContent runs even when decoding throws, so the entity's content is
                    // released before the exception reaches the catch blocks below.
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            // Aborting the request releases the connection held by the failed call. The bitmap
            // stays null, or keeps a value that was decoded before closing the stream failed.
            getRequest.abort();
            Log.w("ImageGetFromHttp", "I/O error while retrieving bitmap from " + url, e);
        } catch (IllegalStateException e) {
            getRequest.abort();
            Log.w("ImageGetFromHttp", "Incorrect URL: " + url);
        } catch (Exception e) {
            getRequest.abort();
            Log.w("ImageGetFromHttp", "Error while retrieving bitmap from " + url, e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return bitmap;
    }

	/**
	 * Same flow as fetchBitmap, except that the view goes to the decoder along with the stream.
	 */
	public static Bitmap fetchBitmapIntoView(String url, View imageView) {
        Bitmap bitmap = null;
        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) { 
                Log.w("ImageGetFromHttp", "Error " + statusCode + 
                        " while retrieving bitmap from " + url); 
                return null;
            }
         
            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent(); 			
                    bitmap = BitmapUtils.decodeStream(inputStream, imageView);     		
                } finally {
                    if (inputStream != null) {
                        inputStream.close();  
                    }
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            getRequest.abort();
            Log.w("ImageGetFromHttp", "I/O error while retrieving bitmap from " + url, e);
        } catch (IllegalStateException e) {
            getRequest.abort();
            Log.w("ImageGetFromHttp", "Incorrect URL: " + url);
        } catch (Exception e) {
            getRequest.abort();
            Log.w("ImageGetFromHttp", "Error while retrieving bitmap from " + url, e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return bitmap;
    }
}
