/*
 * Runs when the export dialog's OK is pressed. It zips every file in the export task's sendDir
 * into one archive placed beside that folder, then starts a TranslationUploadTask with it. A zip
 * that cannot be built is reported to the upload callback as a failure instead.
 */
package app.translate;

import android.content.DialogInterface;

import it.lannono.calcoliinformatici.huawei.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UploadConfirmListener implements DialogInterface.OnClickListener {
	public final TranslationExportTask exportTask;
	public final TranslationExportTask.TranslationCounts counts;

	public UploadConfirmListener(TranslationExportTask exportTask, TranslationExportTask.TranslationCounts counts)
	{
		this.exportTask = exportTask;
		this.counts = counts;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Complete means no counted untranslated strings, and only new resources are counted.
		boolean isComplete = (counts.untranslated == 0);

		// Uses a UTC timestamp, so archive names sort by creation time regardless of the device's
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String currentDate  = sdf.format(new Date());
		String uploadedName = currentDate + "_"+ exportTask.activityRef.get().getString(R.string.tr_upload_filename) + "_" +
				exportTask.languageCode.replace(" ", "_");

		// rimozione di accenti
		String format_name = Normalizer.normalize(uploadedName, Normalizer.Form.NFD);
		// After NFD decomposition, accented letters split into a base letter plus a combining
		// mark; stripping every non-ASCII character then turns "è" into "e".
		format_name = format_name.replaceAll("[^\\x00-\\x7F]", "");
		if(!isComplete)
			format_name += "_incomplete";
		format_name += ".zip";

		// Placed in the parent folder so the archive is not inside the folder being zipped.
		File fileToSend = new File(exportTask.sendDir.getParent(), format_name);
		FileOutputStream   out = null;
		ZipOutputStream stream = null;
		BufferedInputStream in = null;
		try{
			byte[] buffer = new byte[1024];
			int length;
			out    = new FileOutputStream(fileToSend);
			stream = new ZipOutputStream(new BufferedOutputStream(out));
			File[] files = exportTask.sendDir.listFiles();
			for(File file: files){
				FileInputStream fi = new FileInputStream(file);
				in = new BufferedInputStream(fi, buffer.length);
				// Entries are flat, using only each file's name.
				stream.putNextEntry(new ZipEntry(file.getName()));
				while((length = in.read(buffer, 0, buffer.length)) != -1) {
					stream.write(buffer, 0, length);
					stream.flush();
				}
				fi.close();
			}
		} catch(Exception e) {
			// Any failure while zipping clears the reference, which routes to the failure report
			// below.
			fileToSend = null;
		} finally {
			try {
				stream.close();
			} catch(Exception ignore) { }
			try {
				out.close();
			} catch(Exception ignore) { }
			try {
				in.close();
			} catch(Exception ignore) { }
		}

		// a zip that could not be made is reported as a failed upload
		if (fileToSend == null) {
			exportTask.uploadListener.onUploadFinished(null, false);
			return;
		}
		new TranslationUploadTask(exportTask.activityRef.get(), exportTask.uploadListener)
				.execute(fileToSend);
	}
}
