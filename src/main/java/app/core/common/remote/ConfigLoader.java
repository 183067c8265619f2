/*
 * Fetches a JSON object over HTTP on an AsyncTask and hands it to a listener on the main thread.
 * load reads the address from resources and starts a FetchTask. doInBackground reads the whole
 * body into memory, decodes it as UTF-8 and parses it. Any exception becomes null, whether from a
 * bad address, a timeout, an HTTP error status or malformed JSON, and onPostExecute then skips the
 * listener.
 */
package app.core.common.remote;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.settings.R;

/**
 * Fetches the remote config, a JSON object, from the address in R.string.remote_config_url. A
 * fetch that fails hands nothing to the listener.
 */
public class ConfigLoader {

	public interface Listener {
		void onConfigLoaded(JSONObject config);
	}

	private final Context context;

	public ConfigLoader(Context context) {
		this.context = context;
	}

	/**
	 * Fetches in the background; the listener is called on the main thread.
	 */
	public void load(Listener listener) {
		new FetchTask(context.getString(R.string.remote_config_url), listener).execute();
	}

	private static class FetchTask extends AsyncTask<Void, Void, JSONObject> {

		private final String address;
		private final Listener listener;

		FetchTask(String address, Listener listener) {
			this.address = address;
			this.listener = listener;
		}

		@Override
		protected JSONObject doInBackground(Void... unused) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// read returns -1 at end of stream, and n is how many bytes it actually
					// filled, so only those bytes are copied.
					for (int n; (n = in.read(buffer)) != -1; ) {
						body.write(buffer, 0, n);
					}
					return new JSONObject(body.toString("UTF-8"));
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject config) {
			if (config != null) {
				listener.onConfigLoaded(config);
			}
		}
	}
}
