/* Reads the stand-ins' JSON data files (stubs/data; the setting stub.data.dir names another folder). */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public final class StubData {

	private StubData() {
	}

	public static JSONObject read(String name) throws Exception {
		return read(new File(System.getProperty("stub.data.dir", "stubs/data"), name));
	}

	public static JSONObject read(File file) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
