import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import com.alrolin.ventanas.SimpleDialog;
import com.alrolin.ventanas.SplashWindow;

/**
 * Ejemplo de la librería de ventanas: una SplashWindow con mensaje de estado y después un
 * SimpleDialog con tres botones. Escribe el botón pulsado (-1 si se cierra la ventana).
 */
public class EjemploVentanas {

	public static void main(String[] args) throws InterruptedException {
		SplashWindow sW = new SplashWindow(EjemploVentanas.class.getResource("/Graficos/PantallaPresentacion.gif"), true);
		// setFont vuelve a colocar la ventana y la oculta, así que va antes de showSplash.
		sW.setFont(new Font("Dialog", Font.BOLD, 12));
		sW.setBackgroundColor(Color.DARK_GRAY);
		sW.setForegroundColor(Color.YELLOW);
		sW.setMensaje("Cargando...");
		sW.showSplash();
		Thread.sleep(1500);
		sW.setMensaje("Casi listo...");
		Thread.sleep(1500);
		sW.hideSplash();

		ImageIcon tic = new ImageIcon(EjemploVentanas.class.getResource("/Graficos/TicDialogo.gif"));
		ImageIcon cruz = new ImageIcon(EjemploVentanas.class.getResource("/Graficos/CruzDialogo.gif"));
		JFrame padre = new JFrame();
		padre.setBounds(200, 200, 400, 300);
		SimpleDialog sD = new SimpleDialog(padre, true, "<B>¿Te gusta el ejemplo?</B><BR><U>Elige un botón</U>",
			new String[] {"Si", "No", "Cancelar"}, "Ejemplo",
			new ImageIcon(EjemploVentanas.class.getResource("/Graficos/DialogoInterrogacion.gif")),
			new ImageIcon[] {tic, cruz, cruz});
		sD.show();
		System.out.println("getReturnStatus: " + sD.getReturnStatus());
		System.exit(0);
	}
}
