/*
 * Routes a click on a device row to the presenter's listener with the device bound at
 * construction; action 0 fires the primary callback and any other value the secondary one.
 */
package app.devices;

import android.view.View;

import wol.Dispositivo;
import wol.ListaDispositiviAdapter;

public final class DeviceClickListener implements View.OnClickListener {
    // Selects which listener callback a click triggers
    public final int action;
    public final Dispositivo dispositivo;
    public final ListaDispositiviAdapter presenter;

    public DeviceClickListener(ListaDispositiviAdapter devicePresenter, Dispositivo dispositivo, int action) {
        this.action = action;
        this.presenter = devicePresenter;
        this.dispositivo = dispositivo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The listener is read from the presenter at click time, so a replaced listener
                // takes effect.
                this.presenter.listener.svegliaDispositivo(this.dispositivo);
                return;
            default:
                this.presenter.listener.modificaDispositivo(this.dispositivo);
                return;
        }
    }
}
