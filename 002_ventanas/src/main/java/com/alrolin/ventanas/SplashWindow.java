package com.alrolin.ventanas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

/**
 *  Esta clase crea un JWindow para mostrar una imagen y un mensaje opcional.<p>
 */
public class SplashWindow extends JWindow {
	JLabel mens;

	/**
	 * Constructor.
	 *
	 * @param nombreFicheroImagen
	 *            URL de la imagen a visualizar.
	 * @param mensaje
	 *            Si es false, no se presupone mensaje. Si es true, se añade una
	 *            etiqueta en la que poner un mensaje de estado.
	 */
	public SplashWindow(URL nombreFicheroImagen, boolean mensaje) {
		/* La ventana se compone de una imagen y de un mensaje de estado.
		* Este último será opcional.
		*/
		ImageIcon imagin = new ImageIcon(nombreFicheroImagen);
		JLabel p1 = new JLabel(imagin);
		getContentPane().add(p1, BorderLayout.CENTER);

		if (mensaje) { // Si se desea mensaje, se incorpora abajo.
			// A single space rather than empty text gives the label a text height when packed.
			mens = new JLabel(" ");
			mens.setBorder(new EmptyBorder(new Insets(1, 6, 1, 1)));
			mens.setOpaque(true); // El fondo es visible.
			getContentPane().add(mens, BorderLayout.SOUTH);
		}
		reposiciona();
	}

	private void reposiciona() {
		// Se prepara la posición en pantalla.
		pack(); // Ajusta los componentes.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = this.getPreferredSize();
		// This centres the window on the screen. For example, a 1920x1080 screen and a 400x300
		// window give 760, 390.
		setLocation(screenSize.width / 2 - labelSize.width / 2, screenSize.height / 2 - labelSize.height / 2);
		// This hides the window, so calling it again after showSplash makes the splash disappear.
		setVisible(false);
	}

	/**
	 * Visualiza la imagen.
	 */
	public void showSplash() {
		setVisible(true);
	}

	/**
	 * Oculta la imagen.
	 */
	public void hideSplash() {
		setVisible(false);
		dispose();
	}

	/**
	 * Establece la fuente a utilizar para el mensaje de estado.
	 *
	 * @param fuente
	 *            A utilizar.
	 */
	public void setFont(Font fuente) {
		// Without a status label, the font of the window itself is left unchanged. While its
		// window is being made, the system calls this with its default font: the label is then
		// left alone, since packing again would make the window again without end.
		if (mens != null && isDisplayable()) {
			mens.setFont(fuente);
			// A new font can change the label's height, so the window is packed and centred again.
			// Because of that, call this before showSplash.
			reposiciona();
		}
	}

	/**
	 * Establece el color a utilizar para el fondo de la ventana y del mensaje de estado.
	 *
	 * @param colorFondo
	 *            Color usado para el fondo del mensaje de estado.
	 */
	public void setBackgroundColor(Color colorFondo) {
		this.setBackground(colorFondo);
		if (mens != null) {
			mens.setBackground(colorFondo);
		}
	}

	/**
	 * Establece el color a utilizar para el primer plano del mensaje de estado.
	 *
	 * @param colorLetras
	 *            Color usado para las letras del mensaje de estado.
	 */
	public void setForegroundColor(Color colorLetras) {
		if (mens != null) {
			mens.setForeground(colorLetras);
		}
	}

	/**
	 * Establece el mensaje.
	 *
	 * @param mensaje
	 *            Mensaje a utilizar.
	 */
	public void setMensaje(String mensaje) {
		if (mens != null) {
			mens.setText(mensaje);
		}
	}

}
