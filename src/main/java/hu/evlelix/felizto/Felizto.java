/*
 * Program entry point that passes the command-line arguments to a new Launcher.
 */
package hu.evlelix.felizto;

import app.ui2.Launcher;

public class Felizto {

    public static void main(String[] args) {
        new Launcher(args);
    }
}
