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
         if(translator.translations != null) {
            translator.saveEntry(translator.position);
            int position = translator.position;
            TranslationTable translations = translator.translations;
            if(position < translations.size() - 1) {
               translator.showPosition(++translator.position);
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
         if(translator.translations != null) {
            translator.saveEntry(translator.position);
            int position = translator.position;
            if(position > 0) {
               --position;
               translator.position = position;
               translator.showPosition(position);
            } else {
               AbsSpinner fileSpinner = translator.fileSpinner;
               if(fileSpinner.getSelectedItemPosition() > 0) {
                  fileSpinner.setSelection(fileSpinner.getSelectedItemPosition() - 1);
                  translator.fileChanged = true;
               }
            }
         }
      }
   }
}
