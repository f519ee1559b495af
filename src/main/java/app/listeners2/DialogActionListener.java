/*
 * Handles a dialog button press by choosing one of five behaviours from the action code given at
 * construction, and casts the untyped owner and argument to the types that action expects. Action
 * 0 deletes a device from its edit fragment, 1 restores a zip backup into the host's backup
 * directory and reports the result, 2 runs a typed command, and 3 records consent and notifies a
 * callback. Any other code moves the translator to a typed entry position. If the owner and
 * argument have the wrong types for the code, the click throws a ClassCastException.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import it.lannono.calcoliinformatici.huawei.R;

import app.consent.ChinaConsentDialog;
import app.listeners.GenericDialogListener;
import app.translate.TranslationTable;
import app.info.CommandInputDialog;
import wol.Dispositivo;
import ui.ToastHelper;
import backup.AppDataDialogHost;
import utils.AppUtils;
import it.Bratatix.calcoliinformatici.ui.main.FragmentModificaDispositivoWol;
import it.lannono.debugutilsx.ActivityInfoDevice;
import it.lannono.translatortoolx.activity.ActivityTranslatorTraduci;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DialogActionListener implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick: codes 0 to 3 each have their own branch, and every other value
    * goes to the translator branch.
    */
   public final int action;
   /**
    * The roles depend on the action: for action 1 the owner is the backup host and the argument
    * the zip input stream, while the default branch reverses them to an EditText owner and a
    * translator argument.
    */
   public final Object owner;
   public final Object argument;

   public DialogActionListener(Object owner, Object argument, int action) {
      this.action = action;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * Compares canonical paths, so '..' segments and symbolic links are resolved before the prefix
    * check. The added trailing separator keeps a base of /x/backup from accepting /x/backup2/f,
    * because '/x/backup2/f' does not start with '/x/backup/'. A file equal to the base itself also
    * fails.
    */
   private static boolean isInsideDir(File baseDir, File file) throws IOException {
      String basePath = baseDir.getCanonicalPath();
      if(!basePath.endsWith(File.separator)) {
         basePath = basePath + File.separator;
      }
      return file.getCanonicalPath().startsWith(basePath);
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.action) {
      case 0: {
         FragmentModificaDispositivoWol fragment = (FragmentModificaDispositivoWol)this.owner;
         Dispositivo deviceToDelete = (Dispositivo)this.argument;
         // Hides the soft keyboard through the fragment, then has the fragment delete the device
         // passed as the argument.
         AppUtils.hideKeyboard(fragment);
         fragment.eliminaDispositivo(deviceToDelete);
         return;
      }
      case 1: {
         AppDataDialogHost host = (AppDataDialogHost)this.owner;
         InputStream backupStream = (InputStream)this.argument;
         // Becomes true only if every entry is written without an exception. Any failure ends
         // extraction and leaves it false, including an entry that resolves outside the backup
         // directory, and files written before the failure stay on disk.
         boolean restored = false;
         ZipInputStream zipStream = null;
         OutputStream fileStream = null;
         OutputStream bufferedStream = null;
         // extracts every backup entry except the manifest into the backup directory
         try {
            zipStream = new ZipInputStream(backupStream);
            ZipEntry entry;
            while((entry = zipStream.getNextEntry()) != null) {
               String entryName = AppDataDialogHost.normalizePath(entry.getName());
               // Directory entries are skipped because each file's own path creates its
               // directories when needed.
               if(entryName.endsWith("manifest.json") || entry.isDirectory()) {
                  continue;
               }

               // splits the entry into its sub directory and its file name
               String subDir;
               if(entryName.contains("/")) {
                  // Splits after the last slash, so 'prefs/a.xml' gives subDir 'prefs/' and name
                  // 'a.xml'. A name with no slash is written straight into the backup directory.
                  int separatorIndex = entryName.lastIndexOf("/") + 1;
                  subDir = entryName.substring(0, separatorIndex);
                  entryName = entryName.substring(separatorIndex);
               } else {
                  subDir = null;
               }

               File destDir = host.getBackupDir();
               if(subDir != null) {
                  destDir = new File(host.getBackupDir(), subDir);
               }

               File destFile = new File(destDir, entryName);
               // The check runs before any directory is created or file opened, so a rejected
               // entry writes nothing.
               if(!isInsideDir(host.getBackupDir(), destFile)) {
                  throw new IOException("Invalid backup entry: " + entry.getName());
               }

               if(subDir != null && !destDir.exists()) {
                  destDir.mkdirs();
               }

               fileStream = new FileOutputStream(destFile);
               BufferedOutputStream buffered = new BufferedOutputStream(fileStream, 1024);
               bufferedStream = buffered;
               byte[] buffer = new byte[1024];
               while(true) {
                  // Copies in 1024-byte chunks, and -1 marks the end of the current entry, not of
                  // the whole archive.
                  int read = zipStream.read(buffer, 0, 1024);
                  if(read == -1) {
                     break;
                  }

                  buffered.write(buffer, 0, read);
               }

               buffered.flush();
               buffered.close();
               zipStream.closeEntry();
            }

            restored = true;
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // Closes whatever is still open after a failure partway through an entry; closing the
            // zip stream also closes the backup stream that was passed in.
            if(bufferedStream != null) {
               try {
                  bufferedStream.close();
               } catch (Exception e) {
                  ;
               }
            }

            if(fileStream != null) {
               try {
                  fileStream.close();
               } catch (Exception e) {
                  ;
               }
            }

            if(zipStream != null) {
               try {
                  zipStream.close();
               } catch (Exception e) {
                  ;
               }
            }
         }

         if(restored) {
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
            builder.setMessage(R.string.ripristino_effettuato_con_successo);
            // On success, the OK button of the confirmation hands the host to
            // GenericDialogListener with code 2.
            builder.setPositiveButton(android.R.string.ok, new GenericDialogListener(host, 2));
            builder.create().show();
         } else {
            Toast.makeText(host.getContext(), R.string.errore_ripristino_backup, Toast.LENGTH_LONG).show();
         }
         return;
      }
      case 2: {
         CommandInputDialog commandDialog = (CommandInputDialog)this.owner;
         EditText inputEditText = (EditText)this.argument;
         String command = inputEditText.getText().toString();
         // Only the exact texts 'getDeviceInfo()' and 'getDeviceInfo' are accepted, so any
         // difference in spacing or case counts as invalid.
         if(!command.equals("getDeviceInfo()") && !command.equals("getDeviceInfo")) {
            AppUtils.showDialog(commandDialog.getActivity(), "Attention", "Command is not valid!");
         } else {
            // Opens the device info screen, passing theme id 0 and the dialog's bundle as extras.
            Intent intent = new Intent(commandDialog.getActivity(), ActivityInfoDevice.class);
            intent.putExtra("res_id_theme", 0);
            intent.putExtra("bundle_dati_applicazione", commandDialog.getBundle());
            commandDialog.getActivity().startActivity(intent);
         }
         return;
      }
      case 3: {
         ChinaConsentDialog consentDialog = (ChinaConsentDialog)this.owner;
         ChinaConsentDialog.ConsentCallback callback = (ChinaConsentDialog.ConsentCallback)this.argument;
         // The flag is saved with apply, which writes asynchronously, before the callback hears
         // the result. Consent is still recorded when the callback is null.
         consentDialog.getPrefs().edit().putBoolean("china_consent_accepted", true).apply();
         if(callback != null) {
            callback.onConsentResult(true);
         }
         return;
      }
      default: {
         EditText positionInput = (EditText)this.owner;
         ActivityTranslatorTraduci translator = (ActivityTranslatorTraduci)this.argument;

         int position;
         try {
            // Non-numeric input throws and shows the invalid-position toast, and so do empty text
            // and values beyond int range.
            position = Integer.parseInt(positionInput.getText().toString());
         } catch (NumberFormatException e) {
            ToastHelper.makeText(translator, translator.getString(R.string.tr_posizione_non_valida), Toast.LENGTH_LONG).show();
            return;
         }

         // the entered position is 1-based
         if(position > 0) {
            TranslationTable translations = translator.getTable();
            if(position <= translations.size()) {
               // Converts the input to a 0-based index: typing 3 in a table of 5 entries selects
               // index 2. Inputs of 0, negative numbers and 6 all get the same toast.
               --position;
               translator.setCurrentIndex(position);
               translator.showEntry(position);
            } else {
               ToastHelper.makeText(translator, translator.getString(R.string.tr_posizione_non_valida), Toast.LENGTH_LONG).show();
            }
         } else {
            ToastHelper.makeText(translator, translator.getString(R.string.tr_posizione_non_valida), Toast.LENGTH_LONG).show();
         }
         return;
      }
      }
   }
}
