/*
 * Builds one plain-text list of calculations per selected language, writes each list to the app
 * cache directory and offers all the files through a share chooser. The four check boxes are read
 * on each click. LanguageChoices supplies the selection flags, the parallel language names, the
 * translators, the title resource and the context. For each selected language, a context localised
 * to that language renders the store texts, every group's element titles and, optionally, the
 * translators. The files are then sent together with SEND_MULTIPLE, and a toast appears when none
 * was produced.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.language.Language;
import app.language.LanguageManager;

import utils.AppUtils;

import elements.ElementRepository;

import it.lannono.calcoliinformatici.huawei.R;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import files.FileUris;

import ui.tabs.ElementItem;
import ui.tabs.LanguageChoices;
import ui.tabs.Scheda;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ExportClickListener implements View.OnClickListener {
    /**
     * When checked, every element that has a special label gets a bracketed pro tag after its
     * title.
     */
    public final CheckBox proCheckBox;
    public final LanguageChoices exportUtils;
    /**
     * Adds a translators section to every generated file.
     */
    public final CheckBox translatorsCheckBox;
    /**
     * When translators are included, prints short names instead of aliases.
     */
    public final CheckBox shortNamesCheckBox;
    /**
     * When translators are included, prints the normalised variant of whichever name list is
     * chosen.
     */
    public final CheckBox specialCharsCheckBox;

    public ExportClickListener(CheckBox proCheckBox, LanguageChoices exportUtils, CheckBox translatorsCheckBox, CheckBox shortNamesCheckBox, CheckBox specialCharsCheckBox) {
        this.proCheckBox = proCheckBox;
        this.exportUtils = exportUtils;
        this.translatorsCheckBox = translatorsCheckBox;
        this.shortNamesCheckBox = shortNamesCheckBox;
        this.specialCharsCheckBox = specialCharsCheckBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            LanguageChoices exportCalcoliUtils = this.exportUtils;
            Intrinsics.checkNotNullParameter(exportCalcoliUtils, "$esportaCalcoliUtils");
            int proResId;
            // Zero means no tag. The per-language step checks for zero before it looks up any
            // string.
            if (this.proCheckBox.isChecked()) {
                proResId = R.string.pro;
            } else {
                proResId = 0;
            }
            new ElementRepository();
            boolean withTranslators = this.translatorsCheckBox.isChecked();
            boolean shortNames = this.shortNamesCheckBox.isChecked();
            boolean noSpecialChars = this.specialCharsCheckBox.isChecked();
            // Store texts printed at the top of each file in this order, each followed by a blank
            // line.
            Integer[] numArr = {Integer.valueOf(R.string.descrizione_store_breve), Integer.valueOf(R.string.app_informatic_calculations_descr)};
            // Captured before the loop so that this code can be passed back to wrapContext after
            // all languages are processed.
            Language systemLanguage = exportCalcoliUtils.languageManager.getSystemLanguage();
            ArrayList arrayList = new ArrayList();
            int i2 = 0;
            // i2 indexes languageNames in parallel with selectedLanguages, so languageNames must
            // be at least as long as the flag array.
            for (boolean z : exportCalcoliUtils.selectedLanguages) {
                String str2 = "";
                int i3 = i2 + 1;
                if (z) {
                    String str3 = exportCalcoliUtils.languageNames[i2];
                    LanguageManager languageManager = exportCalcoliUtils.languageManager;
                    languageManager.getClass();
                    Intrinsics.checkNotNullParameter(str3, "nomeLingua");
                    // Linear search by display name. When no language matches, wrapContext
                    // receives a null code.
                    Iterator<Language> it = languageManager.getLanguages().iterator();
                    Object obj;
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (Intrinsics.areEqual(((Language) obj).getName(), str3)) {
                            break;
                        }
                    }
                    Language language = (Language) obj;
                    ContextWrapper wrapContext = languageManager.wrapContext(language != null ? language.getCode() : null);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Google PlayStore:\r\n\r\n");
                    for (int i4 = 0; i4 < 2; i4++) {
                        sb.append(wrapContext.getString(numArr[i4].intValue()));
                        sb.append("\r\n\r\n");
                    }
                    Iterable iterable = ElementRepository.groups;
                    Resources resources = wrapContext.getResources();
                    // For example, if the pro string is "Pro", the suffix becomes " [Pro]".
                    // Without the tag it stays empty for every element.
                    if (proResId != 0) {
                        str2 = " [" + resources.getString(proResId) + ']';
                    }
                    StringBuilder sb2 = new StringBuilder();
                    // The separators and end punctuation below are chosen from the system language
                    // code, not from the language being exported.
                    String str5 = exportCalcoliUtils.languageManager.getSystemLanguage().getCode();
                    Iterator it2 = iterable.iterator();
                    while (it2.hasNext()) {
                        Scheda scheda = (Scheda) it2.next();
                        // Groups with id "preferiti" or "formulario" are left out. Every other
                        // group contributes a header line followed by its element titles.
                        if (!Intrinsics.areEqual(scheda.id, "preferiti")) {
                            if (!Intrinsics.areEqual(scheda.id, "formulario")) {
                                sb2.append(resources.getString(scheda.resIdNome));
                                // A system code starting with "zh" gets a different colon
                                // character; all other codes use ":".
                                if (StringsKt.startsWith(str5, "zh", false)) {
                                    sb2.append((char) 65306);
                                } else {
                                    sb2.append(":");
                                }
                                sb2.append("\r\n");
                                Iterable elements = scheda.getElementi();
                                // Every element is copied into a list so the loop below can
                                // recognise the last index.
                                ArrayList arrayList2 = new ArrayList();
                                Iterator it3 = elements.iterator();
                                while (it3.hasNext()) {
                                    Object next = it3.next();
                                    ElementItem elementItem = (ElementItem) next;
                                    elementItem.getClass();
                                    arrayList2.add(next);
                                }
                                int i5 = 0;
                                int size = arrayList2.size();
                                while (i5 < size) {
                                    ElementItem elementItem2 = (ElementItem) arrayList2.get(i5);
                                    String string = resources.getString(elementItem2.resIdTitolo);
                                    Intrinsics.checkNotNullExpressionValue(string, "res.getString(elemento.resIdTitolo)");
                                    sb2.append(AppUtils.formatTitle(string));
                                    if (elementItem2.getHasSpecialLabel()) {
                                        sb2.append(str2);
                                    }
                                    // Titles are joined by a separator, and the last title gets
                                    // end punctuation plus a blank line. For titles A, B and C
                                    // under an English system code this yields "A, B, C." followed
                                    // by a blank line. A group with no elements produces only its
                                    // header line.
                                    if (i5 == arrayList2.size() - 1) {
                                        if (StringsKt.startsWith(str5, "zh", false) || StringsKt.startsWith(str5, "ja", false)) {
                                            sb2.append((char) 12290);
                                        } else if (StringsKt.startsWith(str5, "hi", false)) {
                                            sb2.append((char) 2404);
                                        } else {
                                            sb2.append(".");
                                        }
                                        sb2.append("\r\n\r\n");
                                    } else {
                                        if (StringsKt.startsWith(str5, "zh", false)) {
                                            sb2.append((char) 65292);
                                        } else if (StringsKt.startsWith(str5, "ja", false)) {
                                            sb2.append((char) 12289);
                                        } else {
                                            sb2.append(", ");
                                        }
                                    }
                                    i5++;
                                }
                            }
                        }
                    }
                    // Five line breaks separate the groups block from the translators section or
                    // the end of the file.
                    sb2.append("\r\n\r\n\r\n\r\n\r\n");
                    Intrinsics.checkNotNullExpressionValue(sb2.toString(), "sb.toString()");
                    sb.append(sb2.toString());
                    if (withTranslators) {
                        StringBuilder sb3 = new StringBuilder();
                        // The header is appended straight to sb, ahead of the list that is built
                        // in sb3.
                        sb.append("Traduttori:\r\n\r\n");
                        // Translators are printed in their natural sort order.
                        Iterator it5 = CollectionsKt.sorted(exportCalcoliUtils.translators).iterator();
                        while (it5.hasNext()) {
                            Language translator = (Language) it5.next();
                            sb3.append("- ");
                            sb3.append(translator.getName());
                            sb3.append(" ");
                            // The two check boxes select one of four name lists. The list is
                            // joined with no limit as "(a, b)", so each line reads like "- Name
                            // (a, b)".
                            sb3.append(CollectionsKt.joinToString(shortNames ? noSpecialChars ? translator.getNormalizedShortNames() : translator.getShortNames() : noSpecialChars ? translator.getNormalizedAliases() : translator.getAliases(), ", ", "(", ")", -1, "...", null));
                            sb3.append("\r\n");
                        }
                        sb3.append("\r\n\r\n\r\n\r\n\r\n");
                        Intrinsics.checkNotNullExpressionValue(sb3.toString(), "sb.toString()");
                        sb.append(sb3.toString());
                    }
                    String str6 = exportCalcoliUtils.languageManager.getSystemLanguage().getCode();
                    // The file name combines the title localised to the exported language with the
                    // system language code. For example, title "Calcoli" and system code "it" give
                    // "Lista calcoli - Calcoli [it].txt".
                    String str7 = "Lista calcoli - " + wrapContext.getString(exportCalcoliUtils.titleResId) + " [" + str6 + "].txt";
                    String sb4 = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(sb4, "sb.toString()");
                    File cacheDir = exportCalcoliUtils.context.getCacheDir();
                    File file;
                    // Without a cache directory no file is written, and this language adds nothing
                    // to the share list.
                    if (cacheDir == null) {
                        file = null;
                    } else {
                        file = new File(cacheDir, str7);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // The text is encoded as UTF-8 bytes so that non-Latin titles and
                            // punctuation are kept.
                            byte[] bytes = sb4.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                            fileOutputStream.write(bytes);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                AppUtils.closeFinally(fileOutputStream, th);
                            }
                        }
                        AppUtils.closeFinally(fileOutputStream, null);
                    }
                    if (file != null) {
                        arrayList.add(file);
                    }
                }
                i2 = i3;
            }
            exportCalcoliUtils.languageManager.wrapContext(systemLanguage.getCode());
            // The list is empty when no flag was set or no cache directory was available.
            if (!arrayList.isEmpty()) {
                Context context = exportCalcoliUtils.context;
                context.getString(context.getApplicationInfo().labelRes);
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("text/*");
                ArrayList arrayList3 = new ArrayList();
                Iterator it6 = arrayList.iterator();
                while (it6.hasNext()) {
                    File file = (File) it6.next();
                    // Only files that still exist are shared. FileUris converts each one into a
                    // URI for the receiving app.
                    if (file.exists()) {
                        Object uri = FileUris.getUri(context, file);
                        arrayList3.add(uri);
                    }
                }
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList3);
                intent.putExtra("android.intent.extra.SUBJECT", "Lista calcoli");
                intent.putExtra("android.intent.extra.TEXT", "");
                // These flags grant the receiving app access to the shared URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "Condividi"));
            } else {
                Toast.makeText(exportCalcoliUtils.context, "Nessun file creato! Selezionare almeno una lingua.", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable th) {
            // rethrow never returns normally. The throw keyword only satisfies the compiler, and
            // the original Throwable propagates unchanged, whether checked or not.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions from file writing without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
