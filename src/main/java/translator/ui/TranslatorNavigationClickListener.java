/*
 * Moves the translator one entry forward (direction 0) or back (any other direction), first saving
 * the current entry's translation so the edit is kept. At either end of the table it moves the
 * file spinner to the neighbouring file instead, and it does nothing at the first or last file.
 * Nothing happens while no table is loaded.
 */
package translator.ui;

import android.view.View;
import android.widget.AbsSpinner;

import app.translate.TranslationTable;

import it.lannono.translatortoolx.activity.ActivityTranslatorTraduci;

public final class TranslatorNavigationClickListener implements View.OnClickListener {
   public final int direction;
   public final ActivityTranslatorTraduci translator;

   public TranslatorNavigationClickListener(ActivityTranslatorTraduci translator, int direction) {
      this.direction = direction;
      this.translator = translator;
   }

   @Override
   public final void onClick(View view) {
      ActivityTranslatorTraduci translator = this.translator;
      switch(this.direction) {
      case 0:
         // next entry, or the next file once the last entry is reached
         if(translator.getTable() != null) {
            translator.saveTranslation(translator.getCurrentIndex());
            int position = translator.getCurrentIndex();
            TranslationTable translations = translator.getTable();
            // With 5 entries, index 3 advances to 4, while index 4 is the last entry and moves the
            // spinner to the next file.
            if(position < translations.size() - 1) {
               translator.setCurrentIndex(position + 1);
               translator.showEntry(position + 1);
            } else {
               AbsSpinner fileSpinner = translator.fileSpinner;
               if(fileSpinner.getSelectedItemPosition() < fileSpinner.getAdapter().getCount() - 1) {
                  fileSpinner.setSelection(fileSpinner.getSelectedItemPosition() + 1);
               }
            }
         }
         break;
      default:
         // previous entry, or the previous file once the first entry is reached
         if(translator.getTable() != null) {
            translator.saveTranslation(translator.getCurrentIndex());
            int position = translator.getCurrentIndex();
            if(position > 0) {
               --position;
               translator.setCurrentIndex(position);
               translator.showEntry(position);
            } else {
               AbsSpinner fileSpinner = translator.fileSpinner;
               if(fileSpinner.getSelectedItemPosition() > 0) {
                  // Marks the file as changed before the spinner selection moves to the previous
                  // file.
                  translator.setFileChanged(true);
                  fileSpinner.setSelection(fileSpinner.getSelectedItemPosition() - 1);
               }
            }
         }
      }
   }
}
