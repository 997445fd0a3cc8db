/*
 * Opens the debug, options and progress windows through their own main methods. The first two are
 * closed with their Cerrar button through Ayuda.conDialogos; the last is closed by cierra on the
 * event thread.
 */
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Los main de las ventanas del programa abren cada una su ventana por sí sola.
 */
public class EntradasTest {

    @Before
    public void prepara() throws Exception {
        Ayuda.preparaCarpeta();
    }

    @Test
    public void lasVentanasDeDepuracionYOpcionesSeAbrenYSeCierran() throws Exception {
        Ayuda.conDialogos(() -> VentanaDebug.main(new String[0]), "Cerrar");
        Ayuda.conDialogos(() -> VentanaOpciones.main(new String[0]), "Cerrar");
    }

    @Test
    public void laVentanaDeProgresoSeAbre() throws Exception {
        // Posted and not awaited, because the modal dialog blocks until it is closed.
        SwingUtilities.invokeLater(() -> VentanaProgreso.main(new String[0]));
        JDialog d = Ayuda.esperaDialogo();
        assertTrue(d instanceof VentanaProgreso);
        Ayuda.enEDT(() -> ((VentanaProgreso) d).cierra());
    }
}
