/*
 * Responds to a translator dialog button by action code. Code 0 starts a new downloader, 1 resets
 * the download state and starts a downloader flagged to force downloading, and any other code
 * closes the translator activity.
 */
package translator.ui;

import android.content.DialogInterface;

import app.translate.TranslationDownloader;

import it.lannono.translatortoolx.activity.ActivityTranslatorTraduci;

public final class TranslatorDialogClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final ActivityTranslatorTraduci translator;

   public TranslatorDialogClickListener(ActivityTranslatorTraduci translator, int action) {
      this.action = action;
      this.translator = translator;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.action) {
      case 0:
         this.translator.createDownloader().execute(new Void[0]);
         break;
      case 1:
         this.translator.resetDownload();
         TranslationDownloader downloader = this.translator.createDownloader();
         // The flag is set before execute, so the downloader already sees it when it runs.
         downloader.forceDownload = true;
         downloader.execute(new Void[0]);
         break;
      default:
         this.translator.finish();
      }
   }
}
