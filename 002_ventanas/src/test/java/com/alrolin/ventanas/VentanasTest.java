/*
 * Tests the library's two windows. SimpleDialog's private label and button fields are read by
 * reflection to check how the constructor laid out text, icons and buttons. Because the dialog is
 * modal, muestra opens it from the event queue, polls until it shows, runs an action on the event
 * thread and returns getReturnStatus. SplashWindow is checked through its mens label and its size,
 * with and without a message line.
 */
package com.alrolin.ventanas;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Las dos ventanas de la librería.
 */
public class VentanasTest {
	/**
	 * These instances are kept so assertSame can check that the dialog holds the very icons it was
	 * given.
	 */
	ImageIcon icono = new ImageIcon(getClass().getResource("/Graficos/DialogoInterrogacion.gif"));
	ImageIcon tic = new ImageIcon(getClass().getResource("/Graficos/TicDialogo.gif"));

	Object campo(SimpleDialog sD, String nombre) throws Exception {
		Field f = SimpleDialog.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(sD);
	}

	/** Muestra el diálogo modal, hace la acción cuando se ve y devuelve su estado de salida. */
	int muestra(final SimpleDialog sD, Runnable accion) throws Exception {
		// show() on a modal dialog blocks until it closes, so it is queued instead of called here.
		// Polling 200 times at 25 ms waits about 5 seconds.
		SwingUtilities.invokeLater(() -> sD.show());
		for (int t = 0; t < 200 && !sD.isShowing(); t++)
			Thread.sleep(25);
		assertTrue(sD.isShowing());
		SwingUtilities.invokeAndWait(accion);
		// The empty task runs only after the events queued by the action, so the visibility check
		// sees the closed dialog.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(sD.isShowing());
		return sD.getReturnStatus();
	}

	SimpleDialog dialogo() {
		JFrame padre = new JFrame();
		padre.setBounds(100, 100, 400, 300);
		// The middle button gets no icon, which the test checks.
		return new SimpleDialog(padre, true, "<B>Hola</B>", new String[] {"Si", "No", "Cancelar"}, "Título", icono,
			new ImageIcon[] {tic, null, tic});
	}

	@Test
	public void simpleDialogDaElBotonPulsadoOMenosUnoAlCerrar() throws Exception {
		final SimpleDialog sD = dialogo();
		// The label wraps the given text in HTML with a black, size-2 font.
		assertEquals("<HTML><font color='#000000' size='2'><B>Hola</B></font></HTML>", ((JLabel) campo(sD, "texto")).getText());
		assertSame(icono, ((JLabel) campo(sD, "icono")).getIcon());
		final JButton[] botones = (JButton[]) campo(sD, "botones");
		assertEquals("Título", sD.getTitle());
		assertEquals(3, botones.length);
		assertSame(tic, botones[2].getIcon());
		assertNull(botones[1].getIcon());
		assertEquals(2, muestra(sD, () -> botones[2].doClick()));
		final SimpleDialog otro = dialogo();
		// Closing through the window, not through a button, gives -1. A second dialog is used for
		// this case.
		assertEquals(-1, muestra(otro, () -> otro.dispatchEvent(new WindowEvent(otro, WindowEvent.WINDOW_CLOSING))));
	}

	@Test
	public void splashWindowMuestraLaImagenConSuMensaje() throws Exception {
		SplashWindow sW = new SplashWindow(getClass().getResource("/Graficos/PantallaPresentacion.gif"), true);
		sW.setFont(new Font("Dialog", Font.BOLD, 14));
		sW.setBackgroundColor(Color.BLUE);
		sW.setForegroundColor(Color.WHITE);
		sW.showSplash();
		sW.setMensaje("Cargando...");
		assertTrue(sW.isShowing());
		assertEquals("Cargando...", sW.mens.getText());
		assertEquals(14, sW.mens.getFont().getSize());
		assertEquals(Color.BLUE, sW.mens.getBackground());
		assertEquals(Color.WHITE, sW.mens.getForeground());
		assertEquals(400, sW.getWidth());
		// With a message line the window is taller than the 250 it has without one, while its
		// width stays 400.
		assertTrue(sW.getHeight() > 250);
		sW.hideSplash();
		assertFalse(sW.isDisplayable());
		SplashWindow sinMensaje = new SplashWindow(getClass().getResource("/Graficos/PantallaPresentacion.gif"), false);
		sinMensaje.setMensaje("nada");
		sinMensaje.showSplash();
		assertEquals(250, sinMensaje.getHeight());
		sinMensaje.hideSplash();
	}
}
