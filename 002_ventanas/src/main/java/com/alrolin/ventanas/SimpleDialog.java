package com.alrolin.ventanas;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Esta clase es una base para confeccionar un cuadro de diálogo que presentará un mensaje
 * y opcionalmente un icono, y varios botones con su etiqueta y/o icono. Implementa el
 * comportamiento y la estructura básica.
 *
 */
public class SimpleDialog extends JDialog {
	
	/**
	 * These are shared and mutable, so a change affects only dialogs built afterwards.
	 */
	public static int ANCHO = 350;
	public static int ALTO = 130;
	/**
	 * Estado de salida:<br>
	 * 0, 1, 2...= botón seleccionado.<br>
	 * -1= se ha cerrado la ventana.
	 */
	private int retStatus;
	private JButton[] botones;
	private JPanel panelBotones;
	private JLabel icono;
	private JLabel texto;

	/**
	 * Crea un nuevo objeto de la clase.<br>
	 * En el mensaje puede utilizarse etiquetas HTML para mejor formato. P.e.,
	 * <table><tr><td><b>"&lt;B&gt;Este es el texto centrado a partir</b>&lt;BR&gt;" +
	 * <b>"&lt;CENTER&gt;&lt;U&gt;este texto va centrado y subrayado&lt;U&gt;&lt;CENTER&gt;",</b></td></tr></table><br>
	 * El número de botones que aparecen y sus etiquetas depende del tamaño de la matriz que se pase
	 * en textoBotones. 
	 * @param parent Frame padre de la ventana
	 * @param modal true para indicar que la ventana es una ventana de dialogo
	 * modal; false en otro caso
	 * @param mensaje Texto a mostrar. Pude ser nulo para no mostrar nada.
	 * @param textoBotones Array con los textos en los botones pulsables.Los botones
	 * aparecerán en el orden en que se definan en esta lista. Si se desea que no aparezca ningún 
	 * botón, o bien la matriz será nula o bien será de cero elementos.
	 * Para saber qué botón se ha pulsado usar el método getReturnStatus().
	 * @param titulo Texto para mostrar en el título de la ventana.
	 * @param icon Un icono para mostrar en la ventana, o null para no usar icono.
	 * @param iconosBotones Matriz con tantos ImageIcon como botones hay. Los botones
	 * cuya imagen correspondiente sea nula no tendrán icono.
	 */
	public SimpleDialog(Frame parent, boolean modal, String mensaje,
		String[] textoBotones, String titulo, ImageIcon icon, ImageIcon[] iconosBotones) {
		// initComponents must run first: it creates texto, icono and panelBotones, which the rest
		// of the constructor fills in.
		super(parent, modal);
		initComponents();
		if (mensaje == null) {
			mensaje = "";
		}
		if (textoBotones == null) {
			textoBotones = new String[0];
		}
		if (titulo == null) {
			titulo = "";
		}
		if (iconosBotones == null) {
			iconosBotones = new ImageIcon[textoBotones.length];
		}
		// A shorter icon array is replaced entirely by an all-null one, so no button gets an icon,
		// not even those whose icon was supplied.
		if (iconosBotones.length < textoBotones.length) {
			iconosBotones = new ImageIcon[textoBotones.length];
			}
		// The message is placed inside HTML without escaping, so any '<' in it is read as markup.
		texto.setText("<HTML><font color='#000000' size='2'>" + mensaje + "</font></HTML>");
		setTitle(titulo);
		icono.setIcon(icon);
		botones = new JButton[textoBotones.length];
		ActionListener oyente = new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {
					botonPulsado(evt);
	            }
		};
		for (int i = 0; i < textoBotones.length; i++) {
			botones[i] = new JButton(textoBotones[i]);
			botones[i].setFont(new Font("Dialog", Font.PLAIN, 11));
			botones[i].addActionListener(oyente);
			botones[i].setIcon(iconosBotones[i]);
			panelBotones.add(botones[i]);
		}
		// This centres the dialog over parent, so parent must not be null. For example, parent
		// x=100, width=800 gives 100 + 400 - 175 = 325. The fixed ANCHO x ALTO size replaces the
		// size computed by pack().
		setBounds(parent.getX() + parent.getWidth() / 2 - ANCHO / 2,
			parent.getY() + parent.getHeight() / 2 - ALTO / 2,
			ANCHO, ALTO);
	}

  /**
   * Devuelve el estado de salida del cuadro de diálogo.<br>
   * Botón pulsado: 0, 1, 2....<br>
   * Ninguno: -1
   *
   * @return El entero que informa de lo que se hizo en el cuadro de diálogo.
   */
	public int getReturnStatus() {
		return retStatus;
	}

  /**
   * This method is called from within the constructor to
   * initialize the dialog.
   */
	private void initComponents() {
		panelBotones = new JPanel();
		icono = new JLabel();
		texto = new JLabel();
		
		// The window system must not close the dialog by itself, so closing always goes through
		// closeDialog and sets -1.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent evt) {
	            closeDialog(evt);
	        }
		});

		panelBotones.setLayout(new FlowLayout(FlowLayout.RIGHT));

		getContentPane().add(panelBotones, BorderLayout.SOUTH);

		icono.setBorder(new EmptyBorder(new Insets(1, 8, 1, 1)));
		getContentPane().add(icono, BorderLayout.WEST);
		
		texto.setBorder(new EmptyBorder(new Insets(1, 8, 1, 1)));
		getContentPane().add(texto, BorderLayout.CENTER);
		
		pack();
	}
  
	private void botonPulsado(ActionEvent evt) {
		JButton botonPulsado = (JButton) evt.getSource();
		// The array index is the status, so button order must match textoBotones. retStatus starts
		// at 0, the same value as the first button, until a button or a close sets it.
		for (int i = 0; i < botones.length; i++) {
			if (botonPulsado == botones[i]) {
				retStatus = i;
			}
		}
		cierra();
	}

	/** 
	 * Cierra el cuadro de diálogo al cerrar la ventana con el aspa, sin seleccionar botón alguno.
     */
	final void closeDialog(WindowEvent evt) {
		retStatus = -1;
		cierra();
  }

	private void cierra() {
		// Hiding first lets a modal setVisible(true) call return before the dialog is disposed.
		setVisible(false);
		dispose();
	}
}
