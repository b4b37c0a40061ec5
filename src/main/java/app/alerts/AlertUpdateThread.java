/*
 * Background thread that collects alert records from the session and passes them, with the current
 * selection, to updateItems.
 */
package app.alerts;

class AlertUpdateThread extends Thread {

    final AlertTable owner;

    AlertUpdateThread(AlertTable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateItems(owner.context.collectItems(), owner.selectedItem);
    }
}
