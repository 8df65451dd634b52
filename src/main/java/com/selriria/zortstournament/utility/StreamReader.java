/*
 * Turns the value a JsonReader is positioned on back into compact JSON text, so a nested part of a
 * streamed document can be kept as a string. readObject and readArray call each other for nested
 * objects and arrays, consuming tokens from the shared reader as they go.
 */
package com.selriria.zortstournament.utility;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;

public class StreamReader {

	private static final String TAG = StreamReader.class.toString();

	/**
	 * Expects the reader at BEGIN_OBJECT and leaves it just after the matching END_OBJECT.
	 */
	public static String readObject(JsonReader reader) throws IOException {
		reader.beginObject();
		StringBuilder ret = new StringBuilder("{");

		// Empty before the first member and a comma afterwards, so no separator precedes the first
		// pair.
		String prefix = "";

		while (reader.hasNext()) {
			String name = reader.nextName();

			JsonToken token = reader.peek();

			if (token == JsonToken.STRING) {
                String tempString = reader.nextString();
				ret.append(prefix);
				ret.append("\"" + name + "\":\"" + Utilities.escapeJava(tempString) + "\"");
			} else if (token == JsonToken.BOOLEAN) {
                Boolean tempBoolean = reader.nextBoolean();
                ret.append(prefix);
				ret.append("\"" + name + "\":" + tempBoolean);
			} else if (token == JsonToken.NUMBER) {
                // nextLong is tried first so whole numbers such as 7 print without a decimal part;
                // a value it rejects, such as 2.5, is read by nextDouble in the catch.
                try {
                    Long tempLong = reader.nextLong();
                    ret.append(prefix);
                    ret.append("\"" + name + "\":" + tempLong);
                } catch(Exception e) {
                    Double tempDouble = reader.nextDouble();
                    ret.append(prefix);
                    ret.append("\"" + name + "\":" + tempDouble);
                }
			} else if (token == JsonToken.NULL) {
				reader.nextNull();
				ret.append(prefix);
				ret.append("\"" + name + "\":null");
			} else if (token == JsonToken.BEGIN_ARRAY) {

                ret.append(prefix);
				ret.append("\"" + name + "\":");
				String hold = StreamReader.readArray(reader);
				ret.append(hold);
			} else if (token == JsonToken.BEGIN_OBJECT) {

                ret.append(prefix);
				ret.append("\"" + name + "\":");

				String hold = StreamReader.readObject(reader);
				ret.append(hold);

			} else {
				Log.i(TAG, "Oops, skipped element: " + name + " token: " + token.toString());
				reader.skipValue();
			}

			prefix = ",";
		}

		reader.endObject();
		ret.append("}");

		return ret.toString();

	}

	/**
	 * Reads each element with readObject, so every element must start an object.
	 */
	public static String readArray(JsonReader reader) throws IOException {
		reader.beginArray();
		String prefix = "";
		StringBuilder ret = new StringBuilder("[");

		while (reader.hasNext()) {

			ret.append(prefix);

			String hold = StreamReader.readObject(reader);
			ret.append(hold);

			prefix = ",";

		}

		ret.append("]");

		reader.endArray();
		return ret.toString();
	}

}
