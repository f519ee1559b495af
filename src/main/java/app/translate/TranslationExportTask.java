/*
 * Builds a per-language export folder of translated resource files plus a meta.txt summary on a
 * background thread, then asks the user whether to upload it. doInBackground saves the in-memory
 * table and walks the listed file names: when no saved table loads for a name, it only counts that
 * source's entries; otherwise it rewrites the source into sendDir with translated strings and
 * arrays. The per-file TranslationCounts are summed and returned. onPreExecute shows a loading
 * dialog that onPostExecute dismisses before either warning about low coverage or offering an OK
 * that hands off to UploadConfirmListener, which reads the sendDir set here.
 */
package app.translate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import it.lannono.calcoliinformatici.huawei.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialogs.LoadingDialogs;

/**
 * Task da eseguire per la generazione del file di traduzione per l'invio
 */
public final class TranslationExportTask extends AsyncTask<Void, Void, TranslationExportTask.TranslationCounts>
{
	/**
	 * Held weakly so the task does not keep the activity alive; the background and post-execute
	 * steps return early when it is cleared or finishing.
	 */
	public final WeakReference<Activity> activityRef;
	public final TranslationTable fileCache;
	public final List<String> fileNames;
	public final File sourceDir;
	public final String languageCode;
	public final boolean includeNew;
	public final String packageName;
	public final String appVersion;
	public final TranslationUploadTask.UploadCallback uploadListener;
	/**
	 * Set by doInBackground; UploadConfirmListener later zips its contents and places the archive
	 * in its parent folder.
	 */
	public File sendDir;
	public LoadingDialogs progressDialog;

	/**
	 * strings totals the entries; untranslated and translatable only grow for files that
	 * isNewResource accepts, and the completion percentage comes from those two alone.
	 */
	public static final class TranslationCounts {
		public int strings;
		public int untranslated;
		public int translatable;
		public TranslationCounts(int strings, int untranslated, int translatable) {
			this.strings = strings;
			this.untranslated = untranslated;
			this.translatable = translatable;
		}
	}

	public TranslationExportTask(Activity activity, String languageCode, boolean includeNew,
  					  TranslationTable fileCache, List<String> fileNames,
  					  File sourceDir, TranslationUploadTask.UploadCallback uploadListener) {
		this.activityRef = new WeakReference<>(activity);
		this.uploadListener = uploadListener;
		this.fileCache = fileCache;
		this.fileNames = fileNames;
		this.sourceDir = sourceDir;
		this.languageCode = languageCode;
		this.includeNew = includeNew;

		this.packageName = activity.getPackageName();
		PackageManager pm = activity.getPackageManager();
		String appVersion;
		// If the package lookup fails, the version becomes an empty string, which meta.txt then
		// shows as a blank value.
		try {
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			appVersion = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
		}
		this.appVersion = appVersion;
	}

	/**
	 * Renders the full-style date in English words; a start time of 0, the default when none was
	 * stored, yields the epoch day.
	 */
	public static String formatDate(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);

		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, Locale.ENGLISH);
		try {
			return df.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "Invalid date";
		}
	}

	/**
	 * True for sources whose name starts with new_strings or new_arrays, or for every source when
	 * includeNew is set; only these add to the untranslated and translatable counts.
	 */
	public final boolean isNewResource(File sourceFile) {
		return sourceFile.getName().startsWith("new_strings") ||
				   sourceFile.getName().startsWith("new_arrays") ||
				   includeNew;
	}

	@Override
	public final TranslationCounts doInBackground(Void... params) {
		// A null result makes onPostExecute show nothing beyond dismissing the loading dialog.
		if (activityRef.get() == null || activityRef.get().isFinishing())
			return null;

		File sendDirRoot = new File(activityRef.get().getFilesDir(), "TranslateTool");
		if (!sendDirRoot.exists() && !sendDirRoot.mkdir())
			throw new RuntimeException("Impossibile creare la cartella " + sendDirRoot.toString());

		sendDirRoot = new File(sendDirRoot, "SendFolder");
		if (!sendDirRoot.exists() && !sendDirRoot.mkdir()) {
			throw new RuntimeException("Impossibile creare la cartella " + sendDirRoot.toString());
		}

		sendDir = new File(sendDirRoot, languageCode);

		// An existing folder is emptied so files from an earlier export are not zipped again, and
		// so createNewFile below does not fail on a leftover file.
		if (!sendDir.exists()) {
			if (!sendDir.mkdir())
				throw new RuntimeException("Impossibile creare la cartella " + sendDir.toString());
		} else {
			for (File f : sendDir.listFiles()) {
				if (!f.delete())
					throw new RuntimeException("Impossibile eliminare il file " + f.toString());
			}
		}

		// Saved before the loop, which loads per-file tables for this same language code.
		fileCache.save(activityRef.get(), languageCode);

		int untranslatedStrings = 0;
		int totalStrings = 0;
		int translatableStrings = 0;
		for (String fileName: fileNames) {
			TranslationCounts counts;
			// A name such as "strings" becomes "strings.xml.txt", used both to load the table and
			// to locate the source file.
			String txtFileName = fileName + ".xml.txt";
			TranslationTable data = TranslationTable.load(activityRef.get(), languageCode, txtFileName);
			File sourceFile = new File(sourceDir, txtFileName);
			// With no table loaded, nothing is written for this file; only single-line string and
			// item entries are counted.
			if (data == null) {
				FileInputStream fstream = null;
				InputStreamReader ir = null;
				BufferedReader br = null;
				try {
					fstream = new FileInputStream(sourceFile);
					ir = new InputStreamReader(fstream,"UTF-8");
					br = new BufferedReader(ir);
					String line;
					int totals = 0;
					while((line = br.readLine()) != null) {
						line = line.trim();
						if (line.matches("<string name=\"(.+?)\".*?>(.*?)</string>(.*+)") ||
									line.matches("<item>(.*?)</item>"))
							totals++;
					}
					// Se il file non è new_* e l'opzione traduci tutto non è settata, le stringhe non vengono conteggiate.
					boolean isNew = isNewResource(sourceFile);
					// For example, 10 matching lines give (10, 0, 0) for an ordinary file but (10,
					// 10, 10) for a new one, so all of its entries count as untranslated.
					counts = new TranslationCounts(totals, isNew? totals : 0, isNew? totals : 0);
				}
				catch(Exception e) {
					e.printStackTrace();
					counts = null;
				}
				finally {
					// If opening failed, the readers are still null; the resulting exception is
					// swallowed by each empty catch.
					try {
						br.close();
					} catch(Exception ignore) { }
					try {
						ir.close();
					} catch(Exception ignore) { }
					try {
						fstream.close();
					} catch(Exception ignore) { }
				}
			}
			else {
				File destFile = new File(sendDir, data.xmlName);
				boolean isNew = isNewResource(sourceFile);
				FileInputStream fstream = null;
				FileOutputStream outStream = null;
				InputStreamReader ir = null;
				BufferedReader br = null;
				OutputStreamWriter ow = null;
				try {
					fstream = new FileInputStream(sourceFile);
					ir = new InputStreamReader(fstream,"UTF-8");
					br = new BufferedReader(ir);
					// createNewFile returns false if the file already exists; the IOException then
					// yields null counts, which aborts the whole export.
					if(destFile.createNewFile()) outStream = new FileOutputStream(destFile);
					else throw new IOException();
					ow = new OutputStreamWriter(outStream);

					String line;
					int untranslated = 0;
					int translatable = 0;
					Pattern stringPattern =
							Pattern.compile("<string name=\"(.+?)\".*?>(.*?)</string>(.*+)");
					Pattern stringArrayPattern =
							Pattern.compile("<string-array name=\"(.+?)\".*?>");
					// After an opening array tag, its item lines and its closing tag are dropped,
					// because the array branch has already written the full array with its own
					// closing tag.
					boolean inStringArray = false; // Indica se stiamo trattando un string-array
					while ((line = br.readLine()) != null) {
						String trimmedLine = line.trim();
						Matcher matchString = stringPattern.matcher(trimmedLine);
						Matcher matchStringArray = stringArrayPattern.matcher(trimmedLine);
						// The closing tag is checked first so that it is consumed instead of being
						// copied by the final branch.
						if (inStringArray && trimmedLine.contains("</string-array>"))
							inStringArray = false;
						else if (matchString.find()) {
							if(isNew)
								translatable++;
							String name = matchString.group(1);
							// A string with no entry, or with a null translation, is left out of
							// the output entirely; only a null translation counts as untranslated.
							TranslationEntry entry = data.entries.get(name);
							if(entry == null)
								continue;
							String translation = entry.translation;
							if (translation == null) {
								if(isNew)
									untranslated++;
								continue;
							}
							// Only the name attribute is kept; any other attributes matched by the
							// pattern are not written.
							ow.write(String.format(Locale.ENGLISH,
										   "    <string name=\"%s\">%s</string>\r\n",
										   name, translation));
						} else if (matchStringArray.find()) {
							// For example, a new array of 3 items with 1 translated is written
							// with that translation plus 2 original values, adding 3 to
							// translatable and 2 to untranslated; with none translated, the array
							// is omitted and untranslated grows by 3.
							String name = matchStringArray.group(1);
							if(isNew)
								translatable+=data.arrays.get(name).size();
							boolean isTranslated = false;
							for (TranslationEntry e : data.arrays.get(name)) {
								if (e.translation != null) {
									isTranslated = true;
									break;
								}
							}
							if (isTranslated) {
								ow.write(String.format(Locale.ENGLISH,
											   "    <string-array name=\"%s\">\r\n", name));
								for (TranslationEntry e : data.arrays.get(name)) {
									if (e.translation != null) {
										ow.write(String.format(Locale.ENGLISH,
													   "        <item>%s</item>\r\n",
													   e.translation));
									} else {
										ow.write(String.format(Locale.ENGLISH,
													   "        <item>%s</item>\r\n",
													   e.value));
										if(isNew)
											untranslated++;
									}
								}
								ow.write("    </string-array>\r\n");
							} else if(isNew) {
								untranslated += data.arrays.get(name).size();
							}
							inStringArray = true;
						} else {
							if (!trimmedLine.matches("<item>(.*?)</item>")) { // Le righe <item> non vengono copiate, gli array sono scritti sopra
								// Any other line is copied unchanged, including XML headers and
								// resource tags, with CRLF line endings.
								ow.write(line);
								ow.write("\r\n");
							}
						}
					}
					ow.flush();
					// The strings count is taken from the table's size rather than from the lines
					// read.
					counts = new TranslationCounts(data.size(), untranslated, translatable);
				}
				catch(Exception e) {
					e.printStackTrace();
					counts = null;
				} finally {
					try {
						ow.close();
					} catch(Exception ignore) { }
					try {
						outStream.close();
					} catch(Exception ignore) { }
					try {
						br.close();
					} catch(Exception ignore) { }
					try {
						ir.close();
					} catch(Exception ignore) { }
					try {
						fstream.close();
					} catch(Exception ignore) { }
				}
			}
			// One failing file makes the whole result null, so no meta.txt is written and no
			// upload is offered.
			if (counts == null) {
				return null;
			}
			totalStrings += counts.strings;
			untranslatedStrings += counts.untranslated;
			translatableStrings += counts.translatable;
		}
		TranslationCounts totals = new TranslationCounts(totalStrings, untranslatedStrings,
				translatableStrings);
		SharedPreferences prefs =
				activityRef.get().getSharedPreferences("TranslateTool", Context.MODE_PRIVATE);
		// Missing preferences are concatenated as the text "null" in meta.txt.
		String translatorName = prefs.getString("nome_traduttore", null);
		String translatorEmail = prefs.getString("mail_traduttore", null);
		String translatorCountry = prefs.getString("paese_traduttore", null);

		SharedPreferences langPrefs =
				activityRef.get().getSharedPreferences("TranslateTool_"+languageCode, Context.MODE_PRIVATE);
		long startedDate = langPrefs.getLong("data_inizio_traduzione", 0);
		String startFormatted = formatDate(startedDate);
		FileOutputStream fstream = null;
		OutputStreamWriter ow = null;
		try {
			File infoFile = new File(sendDir, "meta.txt");
			// The return value is ignored; FileOutputStream creates or truncates the file in
			// either case.
			infoFile.createNewFile();
			fstream = new FileOutputStream(infoFile);
			ow = new OutputStreamWriter(fstream);
			ow.write("Translator: " + translatorName + "\r\n");
			ow.write("E-mail: " + translatorEmail + "\r\n");
			ow.write("Country: " + translatorCountry + "\r\n");
			ow.write("Package: " + packageName + "\r\n");
			ow.write("App version: " + appVersion + "\r\n");
			ow.write("Start date: " + startFormatted + "\r\n");
			ow.write("End date: " + formatDate(System.currentTimeMillis()) + "\r\n\r\n");
			// Percentage rounds down; for example, translatable 40 and untranslated 7 gives
			// floor(3300 / 40) = 82. Zero translatable strings reads as 100.
			ow.write("Translated: " + (int) (totals.translatable == 0 ? 100 : Math.floor(((double) (totals.translatable - totals.untranslated)) * 100d / (double)totals.translatable)) + "%\r\n");
			ow.write("Untranslated strings: " + String.format(Locale.ENGLISH, "%s/%s\r\n",
						 totals.untranslated, totals.translatable));
			ow.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ow.close();
			} catch(Exception ignore) { }
			try {
				fstream.close();
			} catch(Exception ignore) { }
		}
		return totals;
	}

	@Override
	public final void onPostExecute(TranslationCounts counts) {
		// Dismissing can throw IllegalArgumentException if the dialog's window is no longer
		// attached, so that exception is ignored.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (IllegalArgumentException ignore) {
		}

		if (counts == null || activityRef.get() == null || activityRef.get().isFinishing())
			return;

		// Uses the same formula as meta.txt; below 30%, only a warning is shown and no upload is
		// offered.
		int translatedPercentage = counts.translatable==0? 100 : (int) Math.floor(((double) (counts.translatable - counts.untranslated)) * 100d / (double)counts.translatable);
		if(translatedPercentage<30)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
			builder.setTitle(R.string.tr_attenzione);
			builder.setMessage(R.string.tr_traduzione_inferiore_a_percentuale);
			builder.setPositiveButton(android.R.string.ok, null);
			builder.create().show();
			return;
		}
		String title;
		String message;
		if (counts.untranslated == -1) {
			title = activityRef.get().getString(R.string.tr_translator_tool);
			message = "Error...";
		}
		else if (counts.untranslated==0) {
			message = activityRef.get().getString(R.string.tr_inviare_traduzione);
			title = activityRef.get().getString(R.string.tr_translator_tool);
		}
		else{
			message = String.format(activityRef.get().getString(R.string.tr_traduzione_incompleta_msg),
							  String.valueOf(counts.untranslated));
			title = activityRef.get().getString(R.string.tr_attenzione);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
		builder.setTitle(title);
		builder.setMessage(message);
		// OK hands the task and its counts to UploadConfirmListener, which builds the zip and
		// starts the upload; Cancel leaves the export folder as it is.
		builder.setPositiveButton(android.R.string.ok,
								  new UploadConfirmListener(this, counts));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}

	@Override
	public final void onPreExecute()
	{
		// The dialog is created only while the activity is alive; otherwise progressDialog stays
		// null, which onPostExecute checks for.
		if (activityRef.get() != null && !activityRef.get().isFinishing()) {
			progressDialog = LoadingDialogs.show(activityRef.get(),
											  activityRef.get().getString(R.string.tr_caricamento), false, null);
			progressDialog.setCancelable(false);
		}
	}
}
