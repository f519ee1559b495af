/*
 * Holds one translatable string or one item of a string array, and converts it to and from a JSON
 * object with Italian field names. fromJson reads back what toString writes, and null text fields
 * are simply left out.
 */
package app.translate;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationEntry implements Serializable {
    public String key;
    public String value;
    public String comment;
    public String group;
    public String translation;
    public int arrayIndex;

    /**
     * The index defaults to -1 and is always written by toString.
     */
    public TranslationEntry() {
        arrayIndex = -1;
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            if (key != null) json.put("chiave", key);
            if (value != null) json.put("valore", value);
            if (comment != null) json.put("commento", comment);
            if (group != null) json.put("raggruppamento", group);
            if (translation != null) json.put("traduzione", translation);
            json.put("indice_array", arrayIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Missing text fields stay null, but "indice_array" is required: without it getInt throws, and
     * the method returns null instead of a partial entry.
     */
    public static TranslationEntry fromJson(JSONObject json) {
        TranslationEntry entry = new TranslationEntry();
        try {
            if (json.has("chiave")) entry.key = json.getString("chiave");
            if (json.has("valore")) entry.value = json.getString("valore");
            if (json.has("commento")) entry.comment = json.getString("commento");
            if (json.has("raggruppamento")) entry.group = json.getString("raggruppamento");
            if (json.has("traduzione")) entry.translation = json.getString("traduzione");
            entry.arrayIndex = json.getInt("indice_array");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return entry;
    }
}
