/*
 * Models one translatable XML file. keys lists every row in order: a key containing "$", such as
 * "colors$2", names an array item, and any other key names an entry in entries. arrays maps each
 * array's first item key to its item list. getEntry resolves a row position through these maps,
 * and size counts rows. toString and fromJson convert the table to and from JSON, while save and
 * load write and read it as <xmlName>.json in the folder getFolder creates. fromJson, load and
 * getEntry report the failures they catch by returning null.
 */
package app.translate;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing2.StringUtils;

public final class TranslationTable {
    public String xmlName;
    public ArrayList<String> keys;
    public HashMap<String, TranslationEntry> entries;
    public HashMap<String, ArrayList<TranslationEntry>> arrays;

    public TranslationTable(String xmlName) {
        this.xmlName = xmlName;
        keys = new ArrayList<>();
        entries = new HashMap<>();
        arrays = new HashMap<>();
    }

    /**
     * Entries and array items are read as JSON text strings nested inside the arrays, mirroring
     * toString. Each array is filed under its first item's key, the same rule addArray uses.
     * "lista_chiavi", "map_stringhe" and "map_arrays" are required and a missing one yields null,
     * while "nome_xml" is optional.
     */
    public static TranslationTable fromJson(JSONObject json) {
        TranslationEntry entry;
        try {
            String xmlName = json.has("nome_xml") ? json.getString("nome_xml") : null;
            TranslationTable table = new TranslationTable(xmlName);
            JSONArray jKeys = json.getJSONArray("lista_chiavi");
            ArrayList aKeys = new ArrayList(jKeys.length());
            for (int i = 0; i < jKeys.length(); i++) {
                aKeys.add(jKeys.getString(i));
            }
            // The row order is taken as stored, not rebuilt from the maps.
            table.keys = aKeys;
            // Entries
            JSONArray jEntries = json.getJSONArray("map_stringhe");
            HashMap entries = new HashMap(jEntries.length());
            for (int i = 0; i < jEntries.length(); i++) {
                String elemento = jEntries.getString(i);
                JSONObject jEntry = null;
                try {
                    jEntry = new JSONObject(elemento);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                entry = TranslationEntry.fromJson(jEntry);
                entries.put(entry.key, entry);
            }
            table.entries = entries;
            // Arrays
            JSONArray jArrays = json.getJSONArray("map_arrays");
            HashMap arrays = new HashMap(jArrays.length());
            for (int i = 0; i < jArrays.length(); i++) {
                JSONArray jArray = jArrays.getJSONArray(i);
                ArrayList litems = new ArrayList(jArray.length());
                String mapKey = null;
                for (int j = 0; j < jArray.length(); j++) {
                    String str = jArray.getString(j);
                    JSONObject jItem = null;
                    try {
                        jItem = new JSONObject(str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TranslationEntry item = TranslationEntry.fromJson(jItem);
                    litems.add(item);
                    if (j == 0) mapKey = item.key;
                }
                arrays.put(mapKey, litems);
            }
            table.arrays = arrays;
            return table;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            JSONArray jKeys = new JSONArray();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                jKeys.put((String) it.next());
            }
            json.put("lista_chiavi", jKeys);
            // Entries
            JSONArray jArray = new JSONArray();
            Iterator it2 = entries.entrySet().iterator();
            while (it2.hasNext()) {
                jArray.put(((TranslationEntry) ((Map.Entry) it2.next()).getValue()).toString());
            }
            json.put("map_stringhe", jArray);
            // Arrays
            JSONArray jMapArray = new JSONArray();
            Iterator it4 = arrays.entrySet().iterator();
            while (it4.hasNext()) {
                List items = (List) ((Map.Entry) it4.next()).getValue();
                JSONArray jItems = new JSONArray();
                for (int j = 0; j < items.size(); j++) {
                    jItems.put(((TranslationEntry) items.get(j)).toString());
                }
                jMapArray.put(jItems);
            }
            json.put("map_arrays", jMapArray);
            // Nome XML
            if (xmlName != null) {
                json.put("nome_xml", xmlName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Creates files/TranslateTool/ParcelFolder/<path> one missing level at a time and throws
     * RuntimeException when a level cannot be made, so even load creates the folders.
     */
    public static File getFolder(Context context, String path) {
        File fMainFolder = new File(context.getFilesDir(), "TranslateTool");
        if (!fMainFolder.exists() && !fMainFolder.mkdir()) {
            throw new RuntimeException(StringUtils.startBuilder("Impossibile creare la cartella ").append(fMainFolder.toString()).toString());
        }
        File fParcel = new File(fMainFolder, "ParcelFolder");
        if (!fParcel.exists() && !fParcel.mkdir()) {
            throw new RuntimeException(StringUtils.startBuilder("Impossibile creare la cartella ").append(fParcel.toString()).toString());
        }
        File fParcel2 = new File(fParcel, path);
        if (!fParcel2.exists() && !fParcel2.mkdir()) {
            throw new RuntimeException(StringUtils.startBuilder("Impossibile creare la cartella ").append(fParcel2.toString()).toString());
        }
        return fParcel2;
    }

    /**
     * Registers one row per item under the first item's key; e.g. three items whose first key is
     * "colors" add "colors$0", "colors$1" and "colors$2". Adding another list with the same first
     * key replaces the map value but appends a further set of rows.
     */
    public final void addArray(ArrayList<TranslationEntry> list) {
        if (list == null || list.size() == 0) return;
        String key = list.get(0).key;
        for (int i = 0; i < list.size(); i++) {
            keys.add(key + '$' + i);
        }
        arrays.put(key, list);
    }

    /**
     * A key with "$" is split on that character, which is bracketed because $ is a regex anchor:
     * "colors$2" looks up arrays["colors"] and takes item 2. Any exception, such as a bad position
     * or a missing array, is printed and yields null.
     */
    public final TranslationEntry getEntry(int i) {
        try {
            String key = keys.get(i);
            if (key.contains("$")) {
                String[] split = key.split("[$]");
                key = split[0];
                List array = arrays.get(key);
                return (TranslationEntry) array.get(Integer.parseInt(split[1]));
            }
            return entries.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the file is absent, unreadable or not a valid table.
     */
    public static TranslationTable load(Context context, String path, String xmlName) {
        File f = getFolder(context, path);
        StringBuilder fileData = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(f, xmlName + ".json");
            if (!file.exists()) return null;
            reader = new BufferedReader(new FileReader(file));
            // Lines are joined without separators. This works because toString writes the JSON on
            // one line and escapes newlines inside values.
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                fileData.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {}
            }
        }
        try {
            return TranslationTable.fromJson(new JSONObject(fileData.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the file with the toString output. An I/O error is printed and not rethrown, and
     * closing the writer in finally flushes its buffer.
     */
    public final void save(Context context, String path) {
        File fParcel = getFolder(context, path);
        BufferedWriter writer = null;
        try {
            File file = new File(fParcel, xmlName + ".json");
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ex) { }
            }
        }
    }

    /**
     * Counts rows, so an array contributes one row per item.
     */
    public final int size() {
        return keys.size();
    }

    /**
     * Overwrites item values by position up to the shorter of the two lists; e.g. three items and
     * two values update the first two items and keep the third. An unknown key changes nothing.
     */
    public final void setArrayValues(String key, ArrayList values) {
        List items = arrays.get(key);
        if (items == null) return;
        for (int i = 0; i < items.size() && i < values.size(); i++) {
            ((TranslationEntry) items.get(i)).value = (String) values.get(i);
        }
    }
}
