/*
 * A single click listener serves many calculator screens: each instance pairs a screen object with
 * an integer action code, and onClick switches on that code to run that screen's calculation. Most
 * branches follow one sequence: cast the target to its fragment type, hide the keyboard, refresh
 * the screen, read and check the inputs, compute, write the result into the view bindings and show
 * the result panel. Missing input (NessunParametroException) and rejected input
 * (ParametroNonValidoException or a conversion exception) are caught and turned into an error
 * message, and the result panel is hidden. Short cases run inline in the switch, and longer ones
 * call private methods of the same class. Any code not matched by a case goes to the text
 * replacement routine.
 */
package app.listeners;

import core.PasswordRobustness;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import app.convert.BinaryNumber;
import app.convert.CableCalculator;
import app.convert.CalendarDate;
import app.convert.CaratteriSet;
import app.convert.Converters;
import calc.SubnetCalculator;

import app.license.DecimalSeparator;
import app.license.StoreProvider;

import ui.tabs.GroupChoiceListener;
import ui.tabs.LanguageChoices;

import app.input.InputUtilsKt;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import fragments.FragmentAdapter;

import app.playstore.PackagePermissionRevoker;

import ui.ToastHelper;

import utils.AppUtils;

import wol.Dispositivo;

import it.Bratatix.calcoliinformatici.calcoli.BinaryNumberException;
import it.Bratatix.calcoliinformatici.calcoli.ConversioneBase;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityProKey;
import it.Bratatix.calcoliinformatici.ui.main.FragmentBinaryToDecimalBase;
import it.Bratatix.calcoliinformatici.ui.main.FragmentBitwise;
import it.Bratatix.calcoliinformatici.ui.main.FragmentConversioneBase;
import it.Bratatix.calcoliinformatici.ui.main.FragmentConversioneByteBase;
import it.Bratatix.calcoliinformatici.ui.main.FragmentDataTransfer;
import it.Bratatix.calcoliinformatici.ui.main.FragmentDecimalToBinaryBase;
import it.Bratatix.calcoliinformatici.ui.main.FragmentEncoderBase;
import it.Bratatix.calcoliinformatici.ui.main.FragmentModificaDispositivoWol;
import it.Bratatix.calcoliinformatici.ui.main.FragmentNumberGenerator;
import it.Bratatix.calcoliinformatici.ui.main.FragmentPasswordGenerator;
import it.Bratatix.calcoliinformatici.ui.main.FragmentPoeCalculations;
import it.Bratatix.calcoliinformatici.ui.main.FragmentRobustezzaPassword;
import it.Bratatix.calcoliinformatici.ui.main.FragmentShiftRotate;
import it.Bratatix.calcoliinformatici.ui.main.FragmentSubnetCalculations;
import it.Bratatix.calcoliinformatici.ui.main.FragmentTimestampFromDate;
import it.Bratatix.calcoliinformatici.ui.main.FragmentTimestampToDate;
import it.Bratatix.calcoliinformatici.ui.main.FragmentWakeOnLan;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentAsciiToString;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentBinaryToString;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentHexToString;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentStringToAscii;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentStringToBinary;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentStringToHex;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentTextCleanAccented;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentTextCount;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentTextInversion;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentTextRemoveSpace;
import it.Bratatix.calcoliinformatici.ui.strings.FragmentTextReplacement;
import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView;
import it.lannono.androidutilsx.exceptions.NessunParametroException;
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException;
import it.lannono.calcoliinformatici.huawei.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state beyond the two final fields, so one instance can be attached to a button and run
 * again on every click.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; 0 to 28 have their own cases, and every other value,
     * negative ones included, runs replaceText.
     */
    public final int action;
    /**
     * Typed as Object because each action expects a different runtime type; if the object does not
     * match the action, the cast at the start of that branch throws ClassCastException on click,
     * not at construction.
     */
    public final Object target;

    /**
     * Takes the target first and the action second; neither is checked here, so a wrong pairing
     * only shows up when the view is clicked.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target to the single screen type it handles, so the action code must
        // match the object passed to the constructor.
        switch (action) {
            case 0:
                // Action 0 expects a LanguageChoices holding a context, the display names and a
                // parallel boolean array of current selections.
                final LanguageChoices esportaCalcoliUtils = (LanguageChoices) target;

                // The selection array is passed straight to the multi-choice dialog, and
                // GroupChoiceListener receives each toggle; the OK button has no listener, so it
                // only closes the dialog.
                new AlertDialog.Builder(esportaCalcoliUtils.context)
                        .setTitle("Seleziona lingue")
                        .setMultiChoiceItems((CharSequence[]) esportaCalcoliUtils.languageNames, esportaCalcoliUtils.selectedLanguages, new GroupChoiceListener(esportaCalcoliUtils))
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
                break;
            case 1:
                ActivityProKey activity3 = (ActivityProKey) target;
                // StoreProvider is used through the PackagePermissionRevoker type, and the package
                // to open comes from a string resource.
                PackagePermissionRevoker storeListinoAcquisti = new StoreProvider(activity3);
                storeListinoAcquisti.openStoreListing(activity3.getString(R.string.pkg_ick));
                break;
            case 2:
                FragmentBinaryToDecimalBase fragment30 = (FragmentBinaryToDecimalBase) target;
                fragment30.calculate();
                break;
            case 3:
                FragmentBitwise fragment29 = (FragmentBitwise) target;
                // The keyboard is hidden and the screen refreshed before any input is read, so an
                // earlier result or error state does not survive a new attempt.
                AppUtils.hideKeyboard(fragment29);
                fragment29.refresh();
                try {
                    BinaryNumber input1;
                    BinaryNumber input2 = null;

                    // Operando 1
                    Spinner spinnerSistemaPreciso1 = (Spinner) fragment29.getBinding().firstDivider;
                    EditText inputParola1 = fragment29.getBinding().firstInput;
                    // The first operand is always parsed; its spinner tells parseBinaryInput how
                    // to read the text in the first field.
                    input1 = fragment29.parseBinaryInput(spinnerSistemaPreciso1, inputParola1);

                    // Operando 2
                    if (!"NOT".equals(((Spinner) fragment29.getBinding().thirdInput).getSelectedItem())) {
                        Spinner spinnerSistemaPreciso2 = (Spinner) fragment29.getBinding().secondDivider;
                        EditText inputParola2 = fragment29.getBinding().secondInput;
                        input2 = fragment29.parseBinaryInput(spinnerSistemaPreciso2, inputParola2);
                    }

                    // Calcolo
                    BinaryNumber risultato = fragment29.applyOperator(input1, input2);

                    // Visualizzo il risultato
                    String risultatoString = "NOT".equals(((Spinner) fragment29.getBinding().thirdInput).getSelectedItem()) ?
                            risultato.toDigitString() : risultato.toString();
                    fragment29.getBinding().statusView.setText(risultatoString);
                    fragment29.animationRisultati.show((ScrollView) fragment29.getBinding().scrollView);
                } catch (NessunParametroException e) {
                    fragment29.showMissingParamsError();
                    fragment29.animationRisultati.hide();
                } catch (BinaryNumberException e) {
                    // BinaryNumberException carries the offending value, which is appended to the
                    // generic invalid-parameter text.
                    String errore = String.format("%s %s", fragment29.getString(R.string.parametro_non_valido),
                            e.getInvalidParameter());
                    AppUtils.showMessage(fragment29, errore);

                    fragment29.animationRisultati.hide();
                }
                break;
            case 4:
                FragmentConversioneBase fragment28 = (FragmentConversioneBase) target;
                AppUtils.hideKeyboard(fragment28);
                fragment28.refresh();
                try {
                    //Leggo il numero da convertire
                    String inputNumero = InputUtilsKt.getRequiredText(fragment28.getBinding().text);

                    //Ottengo le basi da cui convertire e a cui convertire
                    int baseFrom = ((Spinner) fragment28.getBinding().spinner).getSelectedItemPosition() + 2; //+2 perché la base inizia da 2
                    int baseTo = ((Spinner) fragment28.getBinding().secondRadio).getSelectedItemPosition() + 2;

                    //Eseguo il calcolo vero e proprio
                    String risultatoBaseB = ConversioneBase.INSTANCE.convert(inputNumero, baseFrom, baseTo, 25);

                    // Picks the third argument for formatBaseResult from the target base: 4 for
                    // bases 2 and 16, 3 for base 10, and 0 for any other base.
                    int baseRisultato;
                    switch (baseTo) {
                        case 2:
                            baseRisultato = 4;
                            break;
                        case 10:
                            baseRisultato = 3;
                            break;
                        case 16:
                            baseRisultato = 4;
                            break;
                        default:
                            baseRisultato = 0;
                            break;
                    }

                    // The user's decimal separator setting is passed along with the raw converted
                    // string, so the shown value follows the preferences.
                    String risultato = AppUtils.formatBaseResult(risultatoBaseB, fragment28.defaultValues.getDecimalSeparator(), baseRisultato);

                    //Inserisco il risultato
                    fragment28.getBinding().label.setText(risultato);

                    //Mostro i risultati
                    fragment28.animationRisultati.show((ScrollView) fragment28.getBinding().firstRadio);
                } catch (NessunParametroException e) {
                    fragment28.animationRisultati.hide();
                    fragment28.showMissingParamsError();
                } catch (ConversioneBase.BaseConversionException e) {
                    fragment28.animationRisultati.hide();

                    // The message repeats the raw text of the input field instead of reading
                    // anything from the exception, so the user sees exactly what they typed.
                    String errore = String.format("%s %s", fragment28.getString(R.string.parametro_non_valido),
                            fragment28.getBinding().text.getText().toString());
                    AppUtils.showMessage(fragment28, errore);
                    e.printStackTrace();
                }
                break;
            case 5:
                FragmentConversioneByteBase fragment27 = (FragmentConversioneByteBase) target;

                // Only the field and the two unit positions are read here; there is no try block
                // in this case, so parsing and error display are left to convert.
                EditText edittext = fragment27.getBinding().text;
                int unitaMisuraA = ((Spinner) fragment27.getBinding().spinner).getSelectedItemPosition();
                int unitaMisuraB = ((Spinner) fragment27.getBinding().secondRadio).getSelectedItemPosition();

                fragment27.convert(edittext, unitaMisuraA, unitaMisuraB);
                break;
            case 6:
                FragmentDataTransfer fragment26 = (FragmentDataTransfer) target;
                fragment26.calculate();
                break;
            case 7:
                FragmentDecimalToBinaryBase fragment25 = (FragmentDecimalToBinaryBase) target;
                fragment25.azioneCalcola();
                break;
            case 8:
                FragmentEncoderBase fragment24 = (FragmentEncoderBase) target;
                fragment24.calculate();
                break;
            case 9:
                FragmentModificaDispositivoWol fragment23 = (FragmentModificaDispositivoWol) target;

                try {
                    // A fresh device object is filled on every save and stored only after every
                    // field has passed its check, so a failed save never changes the stored list.
                    Dispositivo dispositivo = new Dispositivo();

                    // getRequiredText throws NessunParametroException for a missing value; the
                    // separate length check turns an empty name into the specific invalid-name
                    // error.
                    String nome = InputUtilsKt.getRequiredText((EditText) fragment23.binding.nomeEdittext);
                    if (nome.length() == 0)
                        throw new ParametroNonValidoException(R.string.nome_non_valido);
                    dispositivo.nome = nome;
                    dispositivo.setMac(InputUtilsKt.getRequiredText((EditText) fragment23.binding.macEdittext));
                    String ip = InputUtilsKt.getRequiredText((EditText) fragment23.binding.ipEdittext);
                    if (ip.length() == 0)
                        throw new ParametroNonValidoException(R.string.ip_non_valido);
                    dispositivo.ip = ip;
                    int porta = InputUtilsKt.parseInt((EditText) fragment23.binding.portaEdittext);
                    // Ports 0 to 65535 are accepted, both ends included; with boolean operands the
                    // non-short-circuit | gives the same result as ||.
                    if (porta < 0 | porta > 65535)
                        throw new ParametroNonValidoException(R.string.porta_non_valida);
                    dispositivo.porta = porta;

                    // A null dispositivo on the fragment means a new entry is added; otherwise
                    // update is keyed by the old entry's name, so a rename replaces that entry
                    // instead of adding a second one.
                    Dispositivo dispositivoModificato = fragment23.dispositivo;
                    if (dispositivoModificato == null) {
                        fragment23.gestoreDispositivi.add(dispositivo);
                    } else
                        fragment23.gestoreDispositivi.update(dispositivoModificato.nome, dispositivo);

                    // Reached only after the device is stored, so on any error the form stays open
                    // with the user's input.
                    AppUtils.hideKeyboard(fragment23);
                    fragment23.getGeneralActivity().navigation.fragmentManager.popBackStack();
                } catch (NessunParametroException e) {
                    fragment23.showMissingParamsError();
                } catch (ParametroNonValidoException e) {
                    fragment23.showInvalidParamError(e);
                }
                break;
            case 10:
                FragmentNumberGenerator fragment22 = (FragmentNumberGenerator) target;
                AppUtils.hideKeyboard(fragment22);
                fragment22.refresh();
                try {
                    // Both bounds come from parseInt, which raises NessunParametroException for an
                    // empty field.
                    int minimo = InputUtilsKt.parseInt((EditText) fragment22.binding.minimoEdittext);
                    int massimo = InputUtilsKt.parseInt((EditText) fragment22.binding.massimoEdittext);

                    // The int extremes themselves are rejected, so the minimum must be greater
                    // than Integer.MIN_VALUE and less than Integer.MAX_VALUE.
                    if (minimo <= Integer.MIN_VALUE || minimo >= Integer.MAX_VALUE)
                        throw new ParametroNonValidoException(minimo, R.string.minimo);
                    // The maximum must also be at least the minimum; equal bounds are allowed and
                    // always produce that single value.
                    if (massimo <= Integer.MIN_VALUE || massimo >= Integer.MAX_VALUE || massimo < minimo)
                        throw new ParametroNonValidoException(massimo, R.string.massimo);

                    Random random = new Random();
                    // Width is computed in long to avoid int overflow: minimo 1 and massimo 6 give
                    // width 6, nextDouble in [0,1) times 6 truncates to 0..5, plus 1 gives 1..6,
                    // both ends reachable.
                    int numeroRandom = (int) (minimo + (long) (random.nextDouble() * ((long) massimo - minimo + 1)));

                    // The random integer is formatted with the user's separator before display.
                    fragment22.binding.risultatoTextview.setText(AppUtils.INSTANCE.formatInt(numeroRandom, fragment22.defaultValues.getDecimalSeparator()));
                    fragment22.animationRisultati.show((ScrollView) fragment22.binding.getRoot());
                } catch (NessunParametroException e) {
                    fragment22.showMissingParamsError();
                    fragment22.animationRisultati.hide();
                } catch (ParametroNonValidoException e) {
                    fragment22.showInvalidParamError(e);
                    fragment22.animationRisultati.hide();
                }
                break;
            case 11:
                // Actions 11 to 28 each expect a different fragment type, checked by the cast
                // inside the called method.
                generatePassword();

                break;
            case 12:
                calculatePoe();
                break;
            case 13:
                checkPasswordRobustness();
                break;
            case 14:
                FragmentShiftRotate fragment19 = (FragmentShiftRotate) target;
                AppUtils.hideKeyboard(fragment19);
                fragment19.refresh();
                try {
                    BinaryNumber numero = fragment19.parseInput();
                    int n = InputUtilsKt.parseInt(fragment19.getBinding().firstInput);
                    BinaryNumber risultato = fragment19.shiftOrRotate(numero, n);
                    fragment19.getBinding().label.setText(risultato.toString());
                    fragment19.getResultHelper().show(fragment19.getBinding().scrollView);
                } catch (NessunParametroException e) {
                    fragment19.showMissingParamsError();
                    fragment19.getResultHelper().hide();
                } catch (ParametroNonValidoException e) {
                    fragment19.showInvalidParamError(e);
                    fragment19.getResultHelper().hide();
                } catch (BinaryNumberException e) {
                    String errore = String.format("%s %s", fragment19.getString(R.string.parametro_non_valido),
                            e.getInvalidParameter());
                    AppUtils.showMessage(fragment19, errore);

                    fragment19.getResultHelper().hide();
                }
                break;
            case 15:
                calculateSubnet();
                break;
            case 16:
                convertDateToTimestamp();
                break;
            case 17:
                convertTimestampToDate();
                break;
            case 18:
                FragmentWakeOnLan fragment = (FragmentWakeOnLan) target;
                // A new edit screen is built on each tap; its arguments carry a null DISPOSITIVO
                // entry instead of an existing device.
                FragmentAdapter navigation = fragment.getGeneralActivity().navigation;
                Fragment nuovoFragment = new FragmentModificaDispositivoWol();
                // bundleOf builds the argument Bundle from the key/value Pair.
                nuovoFragment.setArguments(BundleKt.bundleOf(new Pair<>("DISPOSITIVO", null)));
                navigation.showFragment(nuovoFragment, true, true);
                break;
            case 19:
                convertAsciiToString();
                break;
            case 20:
                convertBinaryToString();
                break;
            case 21:
                convertHexToString();
                break;
            case 22:
                convertStringToAscii();
                break;
            case 23:
                convertStringToBinary();
                break;
            case 24:
                convertStringToHex();
                break;
            case 25:
                cleanAccentedText();
                break;
            case 26:
                countText();
                break;
            case 27:
                invertText();
                break;
            case 28:
                removeSpaces();
                break;
            default:
                // Reached for action 29 and for every unlisted value, which all require a
                // FragmentTextReplacement target.
                replaceText();
                break;
        }
    }

    /**
     * Builds a CaratteriSet from the six checkboxes and the length field, generates a password,
     * then shows it with its strength score and the number of possible combinations.
     */
    private void generatePassword() {
        FragmentPasswordGenerator fragment21 = (FragmentPasswordGenerator) target;
        AppUtils.hideKeyboard(fragment21);
        fragment21.refresh();

        try {
            CaratteriSet caratteriSet = new CaratteriSet();
            caratteriSet.upperCase = ((CheckBox) fragment21.binding.maiuscoliCheckbox).isChecked();
            caratteriSet.lowerCase = ((CheckBox) fragment21.binding.minuscoliCheckbox).isChecked();
            caratteriSet.digit = ((CheckBox) fragment21.binding.numeriCheckbox).isChecked();
            caratteriSet.symbols = ((CheckBox) fragment21.binding.simboliCheckbox).isChecked();
            caratteriSet.ambiguous = ((CheckBox) fragment21.binding.specialiCheckbox).isChecked();
            caratteriSet.simile = ((CheckBox) fragment21.binding.spazioCheckbox).isChecked();

            EditText lunghezzaEdittext = fragment21.binding.lunghezzaEdittext;
            int lunghezza = InputUtilsKt.parseInt(lunghezzaEdittext);
            // Lengths from 1 to 2048 are accepted; 0, negatives and anything longer are rejected
            // with the length label in the error.
            if (lunghezza <= 0 || lunghezza > 2048)
                throw new ParametroNonValidoException(lunghezza, R.string.lunghezza);
            caratteriSet.length = lunghezza;

            // Generation runs only after the length is stored, since the length field is set last.
            String password = caratteriSet.generate();

            //Visualizzo password
            ((RobustezzaPasswordView) fragment21.binding.robustezzaView).setValue(new PasswordRobustness(password, 1).getScore());
            // The combination count is a BigInteger because it grows exponentially with the length
            // and soon exceeds any primitive range.
            BigInteger combinazioniPossibili = caratteriSet.countCombinations();
            ((TextView) fragment21.binding.risultatoTextview).setText(String.format("%s\n%s", fragment21.getString(R.string.password), password));

            // Formattazione combinazioni: notazione scientifica solo oltre il milione
            String combinazioniString;
            // Scientific notation needs both the preference and a count above one million: with
            // the preference on, 1,000,000 is still printed in full and 1,000,001 switches to
            // scientific form.
            if (fragment21.defaultValues.isScientificNotation() && combinazioniPossibili.compareTo(BigInteger.valueOf(1000000)) > 0)
                combinazioniString = AppUtils.formatScientific(combinazioniPossibili, fragment21.defaultValues.getDecimalSeparator());
            else
                combinazioniString = AppUtils.INSTANCE.formatInt(combinazioniPossibili, fragment21.defaultValues.getDecimalSeparator());

            fragment21.binding.combinazioniPossibiliTextview.setText(String.format("%s\n%s", fragment21.getString(R.string.combinazioni_possibili), combinazioniString));
            ((RobustezzaPasswordView) fragment21.binding.robustezzaView).setVisibility(View.VISIBLE);
            fragment21.animationRisultatiPassword.show();
            fragment21.animationRisultatiCombinazioni.show();
        } catch (NessunParametroException e) {
            fragment21.showMissingParamsError();
            ((TextView) fragment21.binding.risultatoTextview).setText(null);
            fragment21.binding.combinazioniPossibiliTextview.setText(null);
            ((RobustezzaPasswordView) fragment21.binding.robustezzaView).setVisibility(View.GONE);
            fragment21.animationRisultatiPassword.hide();
            fragment21.animationRisultatiCombinazioni.hide();
        } catch (ParametroNonValidoException e) {
            fragment21.showInvalidParamError(e);
            ((TextView) fragment21.binding.risultatoTextview).setText(null);
            fragment21.binding.combinazioniPossibiliTextview.setText(null);
            ((RobustezzaPasswordView) fragment21.binding.robustezzaView).setVisibility(View.GONE);
            fragment21.animationRisultatiPassword.hide();
            fragment21.animationRisultatiCombinazioni.hide();
        }
    }

    /**
     * Feeds each validated form value into one CableCalculator through its setters, then calls
     * calculate once and writes every field of the Result into its own text view.
     */
    private void calculatePoe() {
        FragmentPoeCalculations fragment20 = (FragmentPoeCalculations) target;
        AppUtils.hideKeyboard(fragment20);
        fragment20.refresh();

        int distanza;
        double tensioneAlimentazione;
        double potenza;
        int numeroDispositivi;
        double lunghezza;

        final CableCalculator calcolaPoeUtils = new CableCalculator();

        //Imposto il separatore decimale
        fragment20.setFormatter(fragment20.getDefaultValues().getDecimalSeparator());

        try {
            //Imposto il numero di coppie (1, 2 o 4)
            Object objnumeroCoppie = fragment20.getBinding().coppieSpinner.getSelectedItem();
            String stringaNumeroCoppie = null;
            if (objnumeroCoppie instanceof String) stringaNumeroCoppie = (String) objnumeroCoppie;
            int numeroCoppie = 1; //valore di default
            if (stringaNumeroCoppie != null) numeroCoppie = Integer.parseInt(stringaNumeroCoppie);

            // Only 1, 2 or 4 pairs are accepted; any other value raises IllegalArgumentException,
            // which neither catch block below handles, so it leaves onClick.
            if (numeroCoppie == 1 || numeroCoppie == 2 || numeroCoppie == 4) {
                calcolaPoeUtils.setParallelWires(numeroCoppie);
            } else {
                throw new IllegalArgumentException("Numero coppie non valido!");
            }

            //Imposto la dimensione
            distanza = InputUtilsKt.parseInt(fragment20.getBinding().dimensioneEdittext);
            calcolaPoeUtils.setGaugeSize(distanza);

            //Imposto la tensione di alimentazione
            EditText tensioneEdittext = fragment20.getBinding().tensioneEdittext;
            tensioneAlimentazione = InputUtilsKt.parseDouble(tensioneEdittext);
            // Voltage must be strictly positive; 0 and negatives are rejected before reaching the
            // calculator.
            if (tensioneAlimentazione <= 0)
                throw new ParametroNonValidoException(tensioneAlimentazione, R.string.tensione_alimentazione);
            calcolaPoeUtils.setVoltageValue(tensioneAlimentazione);

            //Imposto la potenza in entrata, a seconda dell'unità di misura
            EditText potenzaEdittext = fragment20.getBinding().potenzaEdittext;
            potenza = InputUtilsKt.parseDouble(potenzaEdittext);
            // The power unit spinner decides both the scaling and which calculator setter gets the
            // value.
            int posizionePotenza = fragment20.getBinding().umisuraPotenzaSpinner.getSelectedItemPosition();
            switch (posizionePotenza) {
                case 0:
                    if (potenza <= 0)
                        throw new ParametroNonValidoException(potenza, R.string.potenza_richiesta);
                    // Position 0 passes the value unchanged to setPowerValue.
                    calcolaPoeUtils.setPowerValue(potenza);
                    break;
                case 1:
                    // Position 1 divides by 1000 before calling setCurrentValue, for example 500
                    // becomes 0.5.
                    double potenzawatt = potenza / 1000;

                    if (potenzawatt <= 0)
                        throw new ParametroNonValidoException(potenzawatt, R.string.potenza_richiesta);
                    calcolaPoeUtils.setCurrentValue(potenzawatt);
                    break;
                case 2:
                    if (potenza <= 0)
                        throw new ParametroNonValidoException(potenza, R.string.potenza_richiesta);
                    // Position 2 passes the value unchanged to setCurrentValue.
                    calcolaPoeUtils.setCurrentValue(potenza);
                    break;
                default:
                    // An unlisted spinner position raises IllegalArgumentException, which is not
                    // caught in this method.
                    throw new IllegalArgumentException("Posizione spinner potenza non gestita: " +
                            posizionePotenza);
            }

            //Imposto la lunghezza
            EditText lunghezzaEdittext = fragment20.getBinding().lunghezzaEdittext;
            lunghezza = InputUtilsKt.parseDouble(lunghezzaEdittext);
            int posizioneLunghezza = fragment20.getBinding().umisuraLunghezzaSpinner.getSelectedItemPosition();
            // The calculator receives length in feet: position 0 divides by 0.3048, so 30 becomes
            // about 98.43, and position 1 passes the value through unchanged.
            switch (posizioneLunghezza) {
                case 0:
                    calcolaPoeUtils.setWireLengthValue(lunghezza / 0.3048);
                    break;
                case 1:
                    calcolaPoeUtils.setWireLengthValue(lunghezza);
                    break;
                default:
                    throw new IllegalArgumentException("Posizione spinner umisura lunghezza non gestita: " +
                            posizioneLunghezza);
            }

            //Imposto il numero di apparecchi
            EditText dispositiviEdittext = fragment20.getBinding().dispositiviEdittext;
            numeroDispositivi = InputUtilsKt.parseInt(dispositiviEdittext);
            // At least one device is required; the count is passed to setPhases.
            if (numeroDispositivi <= 0)
                throw new ParametroNonValidoException(numeroDispositivi, R.string.numero_dispositivi);
            calcolaPoeUtils.setPhases(numeroDispositivi);

            //Imposto il titolo della scheda
            final CableCalculator.Result risultato = calcolaPoeUtils.calculate();
            // The headline shows the voltage drop in volts and, in brackets, the same drop as a
            // percentage.
            String stringaTitoloRisultatoPoe = String.format("%s %s (%s%s)", AppUtils.formatDecimal(risultato.getVoltageDrop(), null, 3, 3), fragment20.getString(R.string.unit_volt),
                    AppUtils.formatDecimal(risultato.getVoltageDropPercentage(), null, 1, 1), fragment20.getString(R.string.unit_percent));
            fragment20.getBinding().risCadutaTextview.setText(stringaTitoloRisultatoPoe);

            //Imposto i dettagli del risultato
            fragment20.getBinding().risTensioneFineTextview.setText(fragment20.formatValueWithUnit(risultato.getLowValue(), R.string.unit_volt));
            fragment20.getBinding().risAlimentazioneRichiestaTextview.setText(fragment20.formatValueWithUnit(risultato.getHighValue(), R.string.unit_volt));
            fragment20.getBinding().risCorrenteTotaleTextview.setText(fragment20.formatValueWithUnit(risultato.getCurrent(), R.string.unit_ampere));
            fragment20.getBinding().risPotenzaTotaleTextview.setText(fragment20.formatValueWithUnit(risultato.getApparentPower(), R.string.unit_watt));
            fragment20.getBinding().risPotenzaDispositivoTextview.setText(fragment20.formatValueWithUnit(risultato.getApparentPowerPerPhase(), R.string.unit_watt));
            fragment20.getBinding().risPerditaTotaleTextview.setText(fragment20.formatValueWithUnit(risultato.getPowerLoss(), R.string.unit_watt));
            fragment20.getBinding().risPerditaDispositivoTextview.setText(fragment20.formatValueWithUnit(risultato.getPowerLossPerPhase(), R.string.unit_watt));
            fragment20.getBinding().risPotenzaErogataTotaleTextview.setText(fragment20.formatValueWithUnit(risultato.getActivePower(), R.string.unit_watt));
            fragment20.getBinding().risPotenzaErogataDispositivoTextview.setText(fragment20.formatValueWithUnit(risultato.getActivePowerPerPhase(), R.string.unit_watt));

            //Mostro risultati
            fragment20.getResultsPanel().show(fragment20.getBinding().scrollView);
        } catch (NessunParametroException e) {
            fragment20.showMissingParamsError();
            fragment20.getResultsPanel().hide();
        } catch (ParametroNonValidoException e) {
            fragment20.showInvalidParamError(e);
            fragment20.getResultsPanel().hide();
        }
    }

    /**
     * Scores a typed password and shows the score, its length and one indicator per character
     * class.
     */
    private void checkPasswordRobustness() {
        FragmentRobustezzaPassword fragment18 = (FragmentRobustezzaPassword) target;
        AppUtils.hideKeyboard(fragment18);
        fragment18.refresh();

        try {
            // An empty field raises NessunParametroException, the only exception this method
            // catches.
            String password = InputUtilsKt.getRequiredText(fragment18.binding.input);

            PasswordRobustness passwordRobustness = new PasswordRobustness(password, 1);

            int punteggio = passwordRobustness.getScore();
            ((RobustezzaPasswordView) fragment18.binding.fifthView).setValue(punteggio);
            // The length comes from the password held by PasswordRobustness; the four indicator
            // icons below use INVISIBLE instead of GONE, so they keep their layout space when
            // their class is absent.
            fragment18.binding.label.setText(String.format("%s %d", fragment18.getString(R.string.lunghezza), passwordRobustness.password.length()));

            ((ImageView) fragment18.binding.firstView).setVisibility(passwordRobustness.hasCharSet(CaratteriSet.MAIUSCOLI) ? View.VISIBLE : View.INVISIBLE);
            ((ImageView) fragment18.binding.secondView).setVisibility(passwordRobustness.hasCharSet(CaratteriSet.MINUSCOLI) ? View.VISIBLE : View.INVISIBLE);
            ((ImageView) fragment18.binding.thirdView).setVisibility(passwordRobustness.hasCharSet(CaratteriSet.NUMERI) ? View.VISIBLE : View.INVISIBLE);
            ((ImageView) fragment18.binding.sixthView).setVisibility(passwordRobustness.hasOtherChars() ? View.VISIBLE : View.INVISIBLE);

            ((RobustezzaPasswordView) fragment18.binding.fifthView).setVisibility(View.VISIBLE);
            // The score view is made visible only here, after a successful check, because the
            // error branch sets it to GONE.
            fragment18.animationRisultati.show(fragment18.binding.scrollView);
        } catch (NessunParametroException e) {
            fragment18.showMissingParamsError();

            ((RobustezzaPasswordView) fragment18.binding.fifthView).setVisibility(View.GONE);
            fragment18.animationRisultati.hide();
        }
    }

    /**
     * Builds a SubnetCalculator from the IP text and the mask and class spinner positions, then
     * fills the host range, network, wildcard, host count and address type.
     */
    private void calculateSubnet() {
        FragmentSubnetCalculations fragment17 = (FragmentSubnetCalculations) target;
        AppUtils.hideKeyboard(fragment17);
        fragment17.refresh();

        try {
            // Constructor validation makes a malformed address raise ParametroNonValidoException,
            // caught at the end of this method.
            SubnetCalculator subnetCalculator = new SubnetCalculator(
                    InputUtilsKt.getRequiredText(fragment17.getBinding().ipEdittext),
                    fragment17.getBinding().maskSpinner.getSelectedItemPosition(),
                    fragment17.getBinding().classiSpinner.getSelectedItemPosition());

            // First and last host go through formatAddress, while network and wildcard are shown
            // as returned.
            fragment17.getBinding().firstHostView.setText(SubnetCalculator.formatAddress(subnetCalculator.getFirstHost()));
            fragment17.getBinding().lastHostView.setText(SubnetCalculator.formatAddress(subnetCalculator.getLastHost()));
            fragment17.getBinding().networkView.setText(subnetCalculator.getNetworkAddress());
            fragment17.getBinding().wildcardView.setText(subnetCalculator.getWildcard());

            String mask = subnetCalculator.getMask();
            int numeroHost;
            try {
                // Host utilizzabili: indirizzi della sottorete meno rete e broadcast (che /31 e /32 non hanno)
                int bitsHost = 32 - SubnetCalculator.Companion.getPrefixLength(mask);
                // Network and broadcast addresses are subtracted only when at least 2 host bits
                // exist: /24 gives 2^8 - 2 = 254, /31 gives 2, /32 gives 1; for /0, 2^32 - 2
                // exceeds int range and the cast clamps it to Integer.MAX_VALUE.
                numeroHost = (int) (Math.pow(2.0, bitsHost) - (bitsHost < 2 ? 0 : 2));
            } catch (ParametroNonValidoException ignored) {
                // If the prefix length cannot be read from the mask, the host count shows 0 and
                // the rest of the result is still displayed.
                numeroHost = 0;
            }

            fragment17.getBinding().hostsCountView.setText(AppUtils.INSTANCE.formatInt(numeroHost, fragment17.defaultValues.getDecimalSeparator()));

            boolean isLocalhost;
            try {
                isLocalhost = subnetCalculator.isInRange("127.0.0.0", "127.255.255.255");
            } catch (ParametroNonValidoException ignored) {
                isLocalhost = false;
            }

            // The localhost test comes first, so a loopback address is never labeled private or
            // public.
            if (isLocalhost)
                fragment17.getBinding().typeView.setText(R.string.localhost);
            else {
                if (subnetCalculator.isPrivate())
                    fragment17.getBinding().typeView.setText(fragment17.getString(R.string.ip_privato));
                else
                    fragment17.getBinding().typeView.setText(fragment17.getString(R.string.ip_pubblico));
            }

            fragment17.resultDisplay.show(fragment17.getBinding().root);
        } catch (NessunParametroException e) {
            fragment17.showMissingParamsError();
            fragment17.resultDisplay.hide();
        } catch (ParametroNonValidoException e) {
            // The message repeats the raw IP field text after the generic invalid-parameter
            // string.
            String messaggio = fragment17.getString(R.string.parametro_non_valido) + " " +
                    fragment17.getBinding().ipEdittext.getText().toString();
            AppUtils.showMessage(fragment17, messaggio);
            fragment17.resultDisplay.hide();
        }
    }

    /**
     * Builds a CalendarDate from six integer fields and a time zone choice, then shows its epoch
     * seconds and its formatted form.
     */
    private void convertDateToTimestamp() {
        FragmentTimestampFromDate fragment16 = (FragmentTimestampFromDate) target;
        AppUtils.hideKeyboard(fragment16);
        fragment16.refresh();

        try {
            // All six fields are parsed while the argument list is built, so an empty one raises
            // NessunParametroException before create runs.
            CalendarDate data = CalendarDate.Companion.create(
                    InputUtilsKt.parseInt((EditText) fragment16.binding.firstInput),
                    InputUtilsKt.parseInt((EditText) fragment16.binding.spinner),
                    InputUtilsKt.parseInt(fragment16.binding.input),
                    InputUtilsKt.parseInt((EditText) fragment16.binding.layout),
                    InputUtilsKt.parseInt((EditText) fragment16.binding.secondInput),
                    InputUtilsKt.parseInt((EditText) fragment16.binding.label),
                    ((RadioButton) fragment16.binding.secondSpinner).isChecked() ? CalendarDate.TIME_ZONE_LOCAL : CalendarDate.TIME_ZONE_UTC
            );

            long epochSeconds;
            try {
                // Integer division truncates toward zero, so 1500 ms gives 1 and -1500 ms gives
                // -1.
                epochSeconds = data.getCalendar().getTimeInMillis() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from building the calendar is logged and rethrown as an
                // invalid-date error, so it reaches the common error display.
                throw new ParametroNonValidoException(R.string.data_non_valida);
            }

            // The seconds value and the formatted date are separated by a blank line.
            String risultato = String.format("%s\n\n%s",
                    epochSeconds, data.format());
            fragment16.binding.titleView.setText(risultato);

            fragment16.animationRisultati.show(fragment16.binding.scrollView2);
        } catch (NessunParametroException e) {
            fragment16.showMissingParamsError();
            fragment16.animationRisultati.hide();
        } catch (ParametroNonValidoException e) {
            fragment16.showInvalidParamError(e);
            fragment16.animationRisultati.hide();
        }
    }

    /**
     * Turns an epoch seconds value into a formatted date, in local time or UTC depending on the
     * radio button.
     */
    private void convertTimestampToDate() {
        FragmentTimestampToDate fragment15 = (FragmentTimestampToDate) target;
        AppUtils.hideKeyboard(fragment15);
        fragment15.refresh();

        try {
            boolean isLocalTime = fragment15.getBinding().oralocaleRadio.isChecked();
            EditText editTextTimestamp = fragment15.getBinding().timestampEdittext;

            // The field is parsed as a double and cast to long, which drops any fraction: 12.9
            // becomes 12, and values beyond the long range clamp to its limits.
            long timestamp = (long) InputUtilsKt.parseDouble(editTextTimestamp);

            CalendarDate data = CalendarDate.Companion.fromEpochSeconds(timestamp,
                            isLocalTime ? CalendarDate.TIME_ZONE_LOCAL : CalendarDate.TIME_ZONE_UTC);

            fragment15.getBinding().risultatoTextview.setText(data.format());
            fragment15.animationRisultati.show(fragment15.getBinding().scrollView);
        } catch (NessunParametroException e) {
            fragment15.showMissingParamsError();
            fragment15.animationRisultati.hide();
        } catch (ParametroNonValidoException e) {
            fragment15.showInvalidParamError(e);
            fragment15.animationRisultati.hide();
        }
    }

    /**
     * Converters.decimalToText does the parsing; a value it cannot convert shows a generic
     * message, and an empty input shows the missing-parameter error.
     */
    private void convertAsciiToString() {
        FragmentAsciiToString fragment14 = (FragmentAsciiToString) target;
        AppUtils.hideKeyboard(fragment14);
        fragment14.refresh();

        String decimale = fragment14.binding.inputEdittext.getText().toString();

        try {
            fragment14.binding.risultatoTextview.setText(Converters.decimalToText(decimale));
            fragment14.getAnimation().show();
        } catch (ParametroNonValidoException e) {
            AppUtils.showMessage(fragment14, R.string.impossibile_processare_la_stringa);
            fragment14.getAnimation().hide();
        } catch (NessunParametroException e) {
            fragment14.showMissingParamsError();
            fragment14.getAnimation().hide();
        }
    }

    /**
     * Same structure as the decimal case, with binary input passed to Converters.binaryToText.
     */
    private void convertBinaryToString() {
        FragmentBinaryToString fragment13 = (FragmentBinaryToString) target;
        AppUtils.hideKeyboard(fragment13);
        fragment13.refresh();

        String binario = fragment13.binding.inputEdittext.getText().toString();

        try {
            fragment13.binding.risultatoTextview.setText(Converters.binaryToText(binario));
            fragment13.getAnimation().show();
        } catch (ParametroNonValidoException e) {
            AppUtils.showMessage(fragment13, R.string.impossibile_processare_la_stringa);
            fragment13.getAnimation().hide();
        } catch (NessunParametroException e) {
            fragment13.showMissingParamsError();
            fragment13.getAnimation().hide();
        }
    }


    /**
     * Same structure again, with the hex text given to Converters.hexToText.
     */
    private void convertHexToString() {
        FragmentHexToString fragment12 = (FragmentHexToString) target;
        AppUtils.hideKeyboard(fragment12);
        fragment12.refresh();

        String hex = fragment12.binding.inputEdittext.getText().toString();

        try {
            fragment12.binding.risultatoTextview.setText(Converters.hexToText(hex));
            fragment12.getAnimation().show();
        } catch (ParametroNonValidoException e) {
            AppUtils.showMessage(fragment12, R.string.impossibile_processare_la_stringa);
            fragment12.getAnimation().hide();
        } catch (NessunParametroException e) {
            fragment12.showMissingParamsError();
            fragment12.getAnimation().hide();
        }
    }

    /**
     * Lists the numeric code of each character, separated by spaces.
     */
    private void convertStringToAscii() {
        FragmentStringToAscii fragment11 = (FragmentStringToAscii) target;
        AppUtils.hideKeyboard(fragment11);
        fragment11.refresh();

        String testo = fragment11.binding.inputEdittext.getText().toString();

        try {
            // Empty input is rejected here before any conversion starts.
            if (testo == null || testo.length() == 0)
                throw new NessunParametroException();

            // Codice numerico di ogni carattere
            int[] codici;
            try {
                // Each Java char is one UTF-16 unit, so "Hi" gives 72 and 105, and a character
                // outside the Basic Multilingual Plane gives two codes.
                char[] caratteri = testo.toCharArray();
                ArrayList<Integer> listaCodici = new ArrayList<>(caratteri.length);
                for (char carattere : caratteri) listaCodici.add((int) carattere);
                codici = CollectionsKt.toIntArray(listaCodici);
            } catch (Exception e) {
                // Any exception while collecting codes is logged and rethrown as invalid input,
                // which shows the generic cannot-process message.
                e.printStackTrace();
                throw new ParametroNonValidoException(testo);
            }

            // The limit of -1 means no truncation, so every code is joined with single spaces and
            // no prefix or suffix.
            fragment11.binding.risultatoTextview.setText(ArraysKt.joinToString(codici, " ", "", "", -1, "...", null));
            fragment11.getAnimation().show();
        } catch (ParametroNonValidoException e) {
            AppUtils.showMessage(fragment11, R.string.impossibile_processare_la_stringa);
            fragment11.getAnimation().hide();
        } catch (NessunParametroException e) {
            fragment11.showMissingParamsError();
            fragment11.getAnimation().hide();
        }
    }

    /**
     * Converters.textToBinary does all the work, and both of its exception types map to the same
     * messages as the other converters.
     */
    private void convertStringToBinary() {
        FragmentStringToBinary fragment10 = (FragmentStringToBinary) target;
        AppUtils.hideKeyboard(fragment10);
        fragment10.refresh();

        String testo = fragment10.binding.inputEdittext.getText().toString();

        try {
            fragment10.binding.risultatoTextview.setText(Converters.textToBinary(testo));
            fragment10.getAnimation().show();
        } catch (ParametroNonValidoException e) {
            AppUtils.showMessage(fragment10, R.string.impossibile_processare_la_stringa);
            fragment10.getAnimation().hide();
        } catch (NessunParametroException e) {
            fragment10.showMissingParamsError();
            fragment10.getAnimation().hide();
        }
    }

    /**
     * Same structure, with the text passed to Converters.textToHex.
     */
    private void convertStringToHex() {
        FragmentStringToHex fragment9 = (FragmentStringToHex) target;
        AppUtils.hideKeyboard(fragment9);
        fragment9.refresh();

        String string = fragment9.binding.inputEdittext.getText().toString();

        try {
            fragment9.binding.risultatoTextview.setText(Converters.textToHex(string));
            fragment9.getAnimation().show();
        } catch (ParametroNonValidoException e) {
            AppUtils.showMessage(fragment9, R.string.impossibile_processare_la_stringa);
            fragment9.getAnimation().hide();
        } catch (NessunParametroException e) {
            fragment9.showMissingParamsError();
            fragment9.getAnimation().hide();
        }
    }

    /**
     * Only NessunParametroException is caught, so removeAccents is expected to reject empty text
     * and nothing else.
     */
    private void cleanAccentedText() {
        FragmentTextCleanAccented fragment8 = (FragmentTextCleanAccented) target;
        AppUtils.hideKeyboard(fragment8);
        fragment8.refresh();

        String testo = fragment8.binding.inputEdittext.getText().toString();

        try {
            fragment8.binding.risultatoTextview.setText(Converters.removeAccents(testo));
            fragment8.getAnimation().show();
        } catch (NessunParametroException e) {
            fragment8.showMissingParamsError();
            fragment8.getAnimation().hide();
        }
    }

    /**
     * Counts characters, words and lines and always shows a result; there is no error branch.
     */
    private void countText() {
        FragmentTextCount fragment7 = (FragmentTextCount) target;
        AppUtils.hideKeyboard(fragment7);
        fragment7.refresh();

        String testo = fragment7.binding.inputEdittext.getText().toString();
        DecimalSeparator decimalSeparator = fragment7.defaultValues.getDecimalSeparator();

        int n_caratteri = 0, n_parole = 0, n_righe = 0;

        // Characters are counted on the untrimmed text, so leading and trailing whitespace counts
        // toward the total.
        if (testo != null) {
            n_caratteri = testo.length();

            // Whitespace-only or empty text gives 0 words and 1 line.
            if ((StringsKt.trim(testo).length() != 0)) {
                // Words are 1 plus the number of whitespace runs in the trimmed text: "a  b\nc"
                // has two runs, so 3 words.
                Pattern pattern_parole = Pattern.compile("\\s+");
                Matcher matcher_parole = pattern_parole.matcher(StringsKt.trim(testo).toString());
                n_parole = 1;
                while (matcher_parole.find()) n_parole++;

                // Lines are 1 plus the number of line breaks inside the trimmed text, so trailing
                // blank lines are not counted; "\r\n" is tried first in the alternation and counts
                // as one break.
                Pattern pattern_righe = Pattern.compile("\r\n|\r|\n");
                Matcher matcher_righe = pattern_righe.matcher(StringsKt.trim(testo).toString());
                n_righe = 1;
                while (matcher_righe.find()) n_righe++;

            } else {
                n_parole = 0;
                n_righe = 1;
            }
        }

        // Each of the three counts is formatted with the user's decimal separator and placed on
        // its own line.
        fragment7.binding.risultatoTextview.setText(String.format("%s %s\n%s %s\n%s %s",
                fragment7.getString(R.string.numero_caratteri),
                AppUtils.INSTANCE.formatInt(n_caratteri, decimalSeparator),
                fragment7.getString(R.string.numero_parole),
                AppUtils.INSTANCE.formatInt(n_parole, decimalSeparator),
                fragment7.getString(R.string.numero_righe),
                AppUtils.INSTANCE.formatInt(n_righe, decimalSeparator)));
        fragment7.getAnimation().show();
    }

    /**
     * Reverses the input text; StringBuilder.reverse keeps surrogate pairs in their order, so
     * characters outside the Basic Multilingual Plane stay intact.
     */
    private void invertText() {
        FragmentTextInversion fragment6 = (FragmentTextInversion) target;
        AppUtils.hideKeyboard(fragment6);
        fragment6.refresh();

        String testoString = fragment6.binding.inputEdittext.getText().toString();

        try {
            // Empty input raises the missing-parameter error instead of showing an empty result.
            if (testoString == null || testoString.length() == 0)
                throw new NessunParametroException();

            StringBuilder testo = new StringBuilder(testoString);
            fragment6.binding.risultatoTextview.setText(testo.reverse().toString());
            fragment6.getAnimation().show();
        } catch (NessunParametroException e) {
            fragment6.showMissingParamsError();
            fragment6.getAnimation().hide();
        }
    }

    /**
     * Removes spaces, line breaks or both, according to the two checkboxes.
     */
    private void removeSpaces() {
        FragmentTextRemoveSpace fragment5 = (FragmentTextRemoveSpace) target;
        AppUtils.hideKeyboard(fragment5);
        fragment5.refresh();

        try {
            String testo = fragment5.binding.inputEdittext.getText().toString();
            // Only the plain space character is removed; tabs and other whitespace stay.
            if (fragment5.binding.spazioCheckbox.isChecked()) {
                if (testo == null || testo.length() == 0)
                    throw new NessunParametroException();
                testo = StringsKt.replace(testo, " ", "", false);
            }
            // The empty check is repeated because the space removal above may have left an empty
            // string, which counts as missing input here.
            if (fragment5.binding.acapoCheckbox.isChecked()) {
                if (testo == null || testo.length() == 0)
                    throw new NessunParametroException();
                // "\r\n" is tried before single "\r" or "\n", so a Windows line break is removed
                // as one unit.
                Pattern pattern = Pattern.compile("\\r\\n|\\r|\\n");
                testo = pattern.matcher(testo).replaceAll("");
            }
            // With neither checkbox ticked, the text is shown unchanged and no empty-input check
            // runs.
            fragment5.binding.risultatoTextview.setText(testo);
            fragment5.getAnimation().show();
        } catch (NessunParametroException e) {
            fragment5.showMissingParamsError();
            fragment5.getAnimation().hide();
        }
    }

    /**
     * Replaces every occurrence of the search text and reports in a toast how many occurrences the
     * original text held.
     */
    private void replaceText() {
        FragmentTextReplacement fragment4 = (FragmentTextReplacement) target;
        AppUtils.hideKeyboard(fragment4);
        fragment4.refresh();

        String testo = fragment4.binding.inputEdittext.getText().toString();
        String trova = fragment4.binding.trovaEdittext.getText().toString();
        String sostituisci = fragment4.binding.sostituisciConEdittext.getText().toString();

        try {
            // An empty main text is the only case that is rejected; an empty search text just
            // leaves the text unchanged.
            if (testo == null || testo.length() == 0)
                throw new NessunParametroException();
            String testoSostituito = testo;
            // The replacement runs only with a non-empty search string; an empty replacement
            // deletes each match.
            if (trova != null && trova.length() != 0 && sostituisci != null)
                testoSostituito = StringsKt.replace(testo, trova, sostituisci, false);
            fragment4.binding.risultatoTextview.setText(testoSostituito);
            fragment4.getAnimation().show();

            //Conto il numero di occorrenze nel testo originale
            int n_occorrenze = 0;
            // Counting runs on the original text, not on the result, so the toast reports matches
            // before replacement.
            int fromIndex = 0;
            if ((testo.length() != 0) && (trova != null && trova.length() != 0)) {
                fromIndex = StringsKt.indexOf(testo, trova, fromIndex, false);
                while (fromIndex != -1) {
                    n_occorrenze++;
                    // The next search starts after the end of the current match, so matches never
                    // overlap: "aa" in "aaaa" is found at 0 and 2, giving 2.
                    fromIndex = StringsKt.indexOf(testo, trova, fromIndex + trova.length(), false);
                }
            }
            // The toast is shown even when the count is 0, after the result is already on screen.
            ToastHelper.makeText(fragment4.requireContext(), fragment4.getString(R.string.occorrenze_trovate, String.valueOf(n_occorrenze)), Toast.LENGTH_LONG).show();
        } catch (NessunParametroException e) {
            fragment4.showMissingParamsError();
            fragment4.getAnimation().hide();
        }
    }

}
