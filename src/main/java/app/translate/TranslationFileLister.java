/*
 * Turns the "*.xml.txt" files of a folder into table names with that suffix removed. new_strings,
 * new_arrays and strings come first, in that order, when present, and the rest follow in listFiles
 * order. A missing folder gives an empty list.
 */
package app.translate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TranslationFileLister {

    public static ArrayList<String> listTableNames(File folder) {
        if (!folder.exists()) return new ArrayList<>();
        List arrayList = new ArrayList(Arrays.asList(folder.listFiles()));
        ArrayList<String> arrayNames = new ArrayList<>(arrayList.size());
        Iterator it = arrayList.iterator();
        // Each of these three loops removes the first match from the list and stops at once. Going
        // on with an ArrayList iterator after removing from the list would throw
        // ConcurrentModificationException, and the removal keeps the name from being added again
        // below.
        while (true) {
            if (it.hasNext()) {
                File f = (File) it.next();
                if (f.getName().equals("new_strings.xml.txt")) {
                    arrayNames.add("new_strings");
                    arrayList.remove(f);
                    break;
                }
            } else break;
        }
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (it2.hasNext()) {
                File f2 = (File) it2.next();
                if (f2.getName().equals("new_arrays.xml.txt")) {
                    arrayNames.add("new_arrays");
                    arrayList.remove(f2);
                    break;
                }
            } else break;
        }
        Iterator it3 = arrayList.iterator();
        while (true) {
            if (it3.hasNext()) {
                File f3 = (File) it3.next();
                if (f3.getName().equals("strings.xml.txt")) {
                    arrayNames.add("strings");
                    arrayList.remove(f3);
                    break;
                }
            } else break;
        }
        Iterator it4 = arrayList.iterator();
        // Other files are kept only if they have the suffix, e.g. "menu.xml.txt" becomes "menu".
        while (it4.hasNext()) {
            File f4 = (File) it4.next();
            if (f4.getName().endsWith(".xml.txt")) {
                arrayNames.add(f4.getName().replace(".xml.txt", ""));
            }
        }
        return arrayNames;
    }
}
