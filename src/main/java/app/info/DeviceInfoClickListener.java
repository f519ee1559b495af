/*
 * Click listener whose meaning of x, y and z depends on kind. Kind 0 joins the device and app info
 * texts into one report and opens a chooser to send it by e-mail. Any other kind toggles an
 * element in a favorites adapter's selection and updates the favorite icon in its view holder. The
 * three objects are cast on every click, so they must match the kind or a ClassCastException
 * follows.
 */
package app.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ui.tabs.ElementItem;
import ui.tabs.FavoritesAdapter;

import it.lannono.debugutilsx.ActivityInfoDevice;

/**
 * OnClick listener generico.
 * Con il tipo 0 vengono tenuti 3 riferimenti: l'attività scatenante l'azione, i dati del
 * dispositivo e i dati dell'applicazione; altrimenti l'adapter dei preferiti, l'elemento e il
 * suo view holder.
 */

public final class DeviceInfoClickListener implements View.OnClickListener {
    public final Object x;
    public final Object y;
    public final int kind;
    public final Object z;

    public DeviceInfoClickListener(Object x, Object y, Object z, int kind) {
        super();
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.z = z;
    }


    @Override
    public final void onClick(View it) {
        switch ( kind) {
            case 0:
                Context context = (ActivityInfoDevice)x;
                var deviceInfo = (DeviceInfo)y;
                var appInfo = (AppInfo)z;

                String report = "";
                // Device info comes first, then app info; each block is the title, a blank line,
                // the body and two blank lines, with CRLF line endings.
                InfoSource[] sources = new InfoSource[]{ deviceInfo, appInfo };

                for (InfoSource infoSource : sources) {
                    report += infoSource.getTitle();
                    report += "\r\n\r\n";
                    report += infoSource.buildText();
                    report += "\r\n\r\n\r\n";
                }

                // ACTION_SEND with the message/rfc822 type targets e-mail apps; the recipient,
                // subject and body travel as fixed extras.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"developer@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Device info");
                intent.putExtra(Intent.EXTRA_TEXT, report);
                // The chooser asks the user to pick the sending app on every click.
                context.startActivity(Intent.createChooser(intent, "Send mail to developer"));
                return;
            default:
                FavoritesAdapter self = (FavoritesAdapter)x;
                var elemento = (ElementItem)y;
                FavoritesAdapter.PreferitoViewHolder viewHolder = (FavoritesAdapter.PreferitoViewHolder)z;
                // Membership in selezionati decides the new state, so the icon and the set flip
                // together on each click.
                if (self.getSelezionati().contains(elemento)) {
                    self.setFavoriteIcon(viewHolder.getPreferito(), false);
                    self.getSelezionati().remove(elemento);
                } else {
                    self.setFavoriteIcon(viewHolder.getPreferito(), true);
                    self.getSelezionati().add(elemento);
                }

                return;
        }
    }
}
