/*
 * Extracts zip archives into a directory, and reads XML string resources into a TranslationTable
 * one line at a time using regular expressions. parseStrings works in two passes. The first pass
 * reads the source file and fills the table's keys, entries and arrays. The second pass, run only
 * when a translations directory is given, reads every file in it and writes translated text onto
 * source entries with the same name. Each element must sit on one line, and a blank line ends the
 * current comment group.
 */
package app.translate;

import app.billing2.StringUtils;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ResourceFiles {
	/**
	 * Each file's parent folders are created before FileOutputStream opens it, so subfolders need
	 * no directory entries of their own.
	 */
	public static void unzip(String _zipFile, String _targetLocation) throws IOException {

	    // create target location folder if not exist
	    File dir = new File(_targetLocation);
	    if (!dir.exists()) {
	        dir.mkdir();
	    }

	    ZipInputStream zip = new ZipInputStream(new FileInputStream(_zipFile));
	    ZipEntry ze = zip.getNextEntry();

	    // iterate through each file and create new
	    while (ze != null) {
	        String fileName = ze.getName();
	        // Canonicalising resolves ".." segments, so for target /data/out an entry named
	        // "../evil" resolves to /data/evil and is rejected below.
	        String canonicalPath = new File(dir, fileName).getCanonicalPath();
	        String targetPath = dir.getCanonicalPath();

	        // reject entries that resolve outside the target directory
	        if (!canonicalPath.equals(targetPath) && !canonicalPath.startsWith(targetPath + File.separator)) {
	            throw new IllegalStateException("File is outside extraction target directory.");
	        }

	        String outFilename = canonicalPath;
	        if (!ze.isDirectory()) {
	            // for file, create it
	            new File(outFilename).getParentFile().mkdirs();
	            FileOutputStream fout = new FileOutputStream(outFilename);
	            BufferedOutputStream bufout = new BufferedOutputStream(fout);
	            byte[] buffer = new byte[1024 * 4];
	            int read = 0;
	            // zip.read returns -1 at the end of the current entry, not the whole archive, so
	            // this loop copies exactly one entry in 4 KB chunks.
	            while ((read = zip.read(buffer)) != -1) {
	                bufout.write(buffer, 0, read);
	            }
	            // Closing the buffered stream flushes its remaining bytes and also closes fout.
	            bufout.close();
	        } else {
	            File fmd = new File(outFilename);
	            fmd.mkdir();
	        }

	        zip.closeEntry();
	        ze = zip.getNextEntry();
	    }

	    zip.close();
	}

	/**
	 * Returns null if the source file cannot be read. An exception in one translation file is only
	 * printed, and values already applied from that file are kept.
	 */
	public static TranslationTable parseStrings(File _stringsFile, File _translations) {
		TranslationTable table = new TranslationTable(_stringsFile.getName());
		// The lazy group 2 stops at the first closing tag. For example, <string
		// name="ok">OK</string> <!-- button --> gives key ok, text OK, and a rest of line that
		// holds the comment.
		Pattern stringRegExp = Pattern.compile("<string name=\"(.+?)\".*?>(.*?)</string>(.*+)");
		// The pattern is anchored at the start, so only a line that begins with a comment after
		// trimming sets the group. It also picks up a comment trailing a string.
		Pattern commentRegExp = Pattern.compile("^<!--(.+)-->");
		Pattern arrayRegExp = Pattern.compile("<string-array name=\"(.+?)\".*?>");
		Pattern itemRegExp = Pattern.compile("<item>(.*?)</item>");
		String line = null;
		String group = null;

		BufferedReader br = null;
        InputStreamReader isr = null;
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(_stringsFile);
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr);
			String arrayName = null;
			int arrayItemIdx = -1;
			ArrayList<TranslationEntry> arrayEntries = null;
	
			while ((line = br.readLine()) != null) {
				line = line.trim();
				Matcher itemMatcher = null;
				Matcher stringMatcher = stringRegExp.matcher(line);
				Matcher commentMatcher = commentRegExp.matcher(line);
				Matcher arrayMatcher = arrayRegExp.matcher(line);
	
				itemMatcher = itemRegExp.matcher(line);
	
				// The order of checks decides which branch wins. A line that starts with a comment
				// is never parsed as a string, even if it contains one.
				if (line.isEmpty()) {
					group = null;
				} else if (commentMatcher.find()) {
					group = commentMatcher.group(1).trim();
				} else if (stringMatcher.find()) {
					TranslationEntry entry = new TranslationEntry();
					entry.key = stringMatcher.group(1);

					// new_string* files, or parsing without translations, keep the text as value
					if (_stringsFile.getName().startsWith("new_string") || _translations == null) {
						entry.value = stringMatcher.group(2);
					} else {
						entry.translation = stringMatcher.group(2);
					}
					Matcher listComments = commentRegExp.matcher(stringMatcher.group(3).trim());
					if (listComments.find()) {
						entry.comment = listComments.group(1);
					}
					entry.group = group;
					table.keys.add(entry.key);
					table.entries.put(entry.key, entry);
				} else if (arrayMatcher.find()) { // found array
					arrayName = arrayMatcher.group(1);
					arrayEntries = new ArrayList<TranslationEntry>();
				} else if (itemMatcher.find()) { // found string array item
					// The index starts at -1, so the first item of each array gets index 0. It is
					// reset when the array closes.
					arrayItemIdx++;
					TranslationEntry entry = new TranslationEntry();
					entry.key = arrayName;
					if (_stringsFile.getName().startsWith("new_arrays") || _translations == null) {
						entry.value = itemMatcher.group(1);
					} else {
						entry.translation = itemMatcher.group(1);
					}
					entry.group = group;
					entry.arrayIndex = arrayItemIdx;
					arrayEntries.add(entry);
				} else if (line.equals("</string-array>")) {
					// Items are handed to the table only at the closing tag, as one list per
					// array.
					table.addArray(arrayEntries);
					arrayName = null;
					arrayEntries = null;
					arrayItemIdx = -1;
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
			return null;
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) { }
			}
			if (isr != null) {
	            try { isr.close(); } catch (IOException e) { }
	        }
	        if (fis != null) {
	            try { fis.close(); } catch (IOException e) { }
	        }
		}
			
		if (_translations == null) {
			return table;
		}
	
		// Files are read in listFiles order. If two files give the same key, the file read later
		// sets the final value.
		for (File file : _translations.listFiles()) {
			BufferedReader brTranslated = null;
            InputStreamReader isrTranslated = null;
			FileInputStream fisTranslated = null; 
			try {
				fisTranslated = new FileInputStream(file);
	            isrTranslated = new InputStreamReader(fisTranslated, "UTF-8");
				brTranslated = new BufferedReader(isrTranslated);
	            
	            String translatedArrayName = null;
				ArrayList<String> translatedArrayEntries = null;
	            
	            while((line = brTranslated.readLine()) != null) {
	                line = line.trim();
	                Matcher stringMatcher0 = stringRegExp.matcher(line); 
	                Matcher itemMatcher0 = null;
	                Matcher arrayMatcher0 = arrayRegExp.matcher(line);
	                
	                itemMatcher0 = itemRegExp.matcher(line);
	                
	                if (stringMatcher0.find()) { // found string
	                    String stringEntryName = stringMatcher0.group(1);
	                    String stringEntryTranslated = stringMatcher0.group(2);
	                    Matcher m = commentRegExp.matcher(stringMatcher0.group(3).trim());
	                    String translationComment = null;
	                    if (m.find()) {
	                        translationComment = m.group(1);
	                    }
	                    
	                    // Translated keys with no source entry are dropped. An existing comment is
	                    // replaced only when the translated line carries its own comment.
	                    TranslationEntry entry = table.entries.get(stringEntryName);
	                    if (entry != null) {
	                        entry.value = stringEntryTranslated;
	                        if (translationComment != null) {
	                            entry.comment = translationComment;
	                        }
	                    }
	                } else if (arrayMatcher0.find()) { // found array
	                	translatedArrayName = arrayMatcher0.group(1);
	                	translatedArrayEntries = new ArrayList<String>();
	                } else if (itemMatcher0.find()) { // found string array item
	                	translatedArrayEntries.add(itemMatcher0.group(1));
	                } else if (line.equals("</string-array>")) {
	                	// Translated array items are matched to the source array by name, in the
	                	// order they appear in the file.
	                	table.setArrayValues(translatedArrayName, translatedArrayEntries);
	                	translatedArrayName = null;
		                translatedArrayEntries = null;
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	        	if (brTranslated != null) {
	        		try { brTranslated.close(); } catch (IOException e) { }
	        	}
	        	if (isrTranslated != null) {
	        		try { isrTranslated.close(); } catch (IOException e) { }
	        	}
	            if (fisTranslated != null) {
	        		try { fisTranslated.close(); } catch (IOException e) { }
	        	}
	        }
		}
		return table;
	}
}
