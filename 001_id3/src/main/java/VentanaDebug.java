/*
 * Builds a dialog with a scrolling text area and a close button. On construction it points
 * System.out and System.err at a SalidaDebug that appends to that text area, so print and println
 * output from anywhere in the program shows in the dialog. Closing, whether by the button or the
 * window frame, only hides the dialog. The text area and the redirection stay in place, and the
 * dialog can be shown again with its messages kept.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class VentanaDebug extends JDialog
{
    SalidaDebug sD;

    /** Creates new form VentanaDebug */
    public VentanaDebug(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // The fixed size set after initComponents replaces the one pack chose. The position then
        // centres the dialog; for example, on a 1920x1080 screen it sits at 760, 390.
        setSize(400, 300);
        Dimension p = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((int)((p.getWidth() - getWidth())/2), (int)((p.getHeight() - getHeight())/2));
        // The SalidaDebug is built before setOut, so the stream it wraps is the previous
        // System.out.
        sD = new SalidaDebug(mensajes);
        System.setErr(sD);
        System.setOut(sD);
    }

    private void initComponents()    {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        cerrar = new JButton();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        mensajes = new JTextArea();

        setTitle("Ventana de Debug");
        // The default close action is disabled so that windowClosing, through closeDialog, hides
        // the dialog instead.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // 2 is FlowLayout.RIGHT, so the button sits at the right edge. The font style 0 below is
        // Font.PLAIN.
        jPanel1.setLayout(new FlowLayout(2));

        cerrar.setIcon(new ImageIcon(getClass().getResource("/Graficos/Tic.gif")));
        cerrar.setFont(new Font("Dialog", 0, 10));
        cerrar.setText("Cerrar");
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cerrarActionPerformed(evt);
            }
        });

        jPanel1.add(cerrar);

        // South and Center are BorderLayout positions in the dialog's content pane: the button row
        // goes at the bottom and the messages fill the rest.
        getContentPane().add(jPanel1, "South");

        // A 1x1 grid makes the scroll pane fill the panel inside its 5-pixel empty border.
        jPanel2.setLayout(new GridLayout(1, 1));

        jPanel2.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        jScrollPane1.setViewportView(mensajes);

        jPanel2.add(jScrollPane1);

        getContentPane().add(jPanel2, "Center");

        pack();
    }//GEN-END:initComponents

    private void cerrarActionPerformed (ActionEvent evt)    {//GEN-FIRST:event_cerrarActionPerformed
        cerrar();
    }//GEN-LAST:event_cerrarActionPerformed

    /** Closes the dialog */
    final void closeDialog (WindowEvent evt)    {//GEN-FIRST:event_closeDialog
        cerrar();
    }//GEN-LAST:event_closeDialog

    /** Cierra la ventana de Debug */
    private void cerrar()
    {
        setVisible(false);
    }

    public static void main(String args[])
    {
        // Constructing the dialog also redirects the console, and show on this modal dialog blocks
        // until it is hidden.
        new VentanaDebug(new JFrame(), true).show();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JButton cerrar;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextArea mensajes;
    // End of variables declaration//GEN-END:variables
}
