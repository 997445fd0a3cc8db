/*
 * Builds and runs the main window of an MP3 tag organizer. initComponents creates and lays out
 * every Swing widget and routes each event to a handler method; inicializacionesInterfaz then
 * loads icons, restores saved paths and check-box states from Opciones, installs the
 * ModeloTablaMP3 song table and fills the genre combo from GestionGeneros. The user picks a source
 * folder, buscaGruposRecursivo fills the grupos list with one Grupo per folder that holds .mp3
 * files, and a double-click loads a group into the table and fills the four candidate lists. Edits
 * to the songs go through the table model, and cambiarActionPerformed hands them to retag with the
 * chosen action flags and then drops the group. The grupo field and the table model are the state
 * shared by the handlers, and exitForm writes the settings back before ending the program.
 */
import com.alrolin.ventanas.SimpleDialog;
import com.alrolin.ventanas.SplashWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.CellEditor;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

/*
 * MP3Organizer.java
 */


public class MP3Organizer extends javax.swing.JFrame {

    /**
     * Assigned only in main, after the constructor returns, so it is null while the frame is being
     * built; the static dialog helpers use it as the owner of every dialog they open.
     */
    public static MP3Organizer framePrincipal;
    /**
     * Joined with VERSION by nombreAplicacion to form the window title; both are public and not
     * final, so other classes can change them before the frame is built.
     */
    public static String NOMBRE="MP3 Organizer by Fulanito";
    public static String VERSION="1.03 (Glup!!!!)";
    
    /**
     * Loaded from the class path in inicializacionesInterfaz and null until the first frame has
     * been constructed; muestraDialogoInformacion uses the exclamation icon, the two question
     * dialogs use the other.
     */
    public static ImageIcon ICONO_EXCLAMACION,ICONO_INTERROGACION;
    /**
     * Three button pictures passed unchanged to every SimpleDialog the static helpers create; slot
     * 0 loads the tick picture and slots 1 and 2 load the same cross picture file.
     */
    public static ImageIcon[] ICONOS_BOTONES_DIALOGOS;
    
    // Dimensiones de la ventana principal y fuente comun de la interfaz
    private static final int INTERFAZ_ANCHURA=800;
    /**
     * Together with INTERFAZ_ANCHURA this fixes the frame size in setBounds; the frame is not
     * resizable, so these two numbers are the final window size.
     */
    private static final int INTERFAZ_ALTURA=600;
    /**
     * Shared by almost every label, field, list and titled border; the cambiar button is the one
     * widget here that builds its own bold 11-point font instead.
     */
    private static final Font APLICACION_FUENTE=new Font("Dialog", Font.PLAIN, 10);
    
    /**
     * Created at the end of inicializacionesInterfaz, so seleccionaDir works only once the
     * constructor has finished.
     */
    private DirectoryChooser fc;
    /**
     * The group currently shown in the table, or null when none is loaded; it is set by a
     * double-click in gruposMouseClicked, cleared by resetGrupo, and cambiarActionPerformed
     * refuses to run while it is null.
     */
    private Grupo grupo;

    
    // Ventana Debug
    private VentanaDebug vD;
    
    // Ventana Opciones Avanzadas
    private VentanaOpciones vO;
    
    
    /** Creates new form MP3Organizer */
    public MP3Organizer() {
        // initComponents must run first, because inicializacionesInterfaz writes into the text
        // fields, check boxes and table that it creates; swapping the two calls would hit null
        // fields.
        initComponents();
        
        inicializacionesInterfaz();
    }
    
    
    private void inicializacionesInterfaz(){
        new SimpleDialog(this, true, null,null,null,null,null) ;
        new VentanaProgreso(this,true);
        // The debug and options windows are built once and kept in fields, so every press of the
        // Debug or Options button shows the same window with whatever state it had before.
        vD=new VentanaDebug(this,false);
        vO=new VentanaOpciones(this,false);
        setTitle(nombreAplicacion());
        Dimension p=Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the fixed 800x600 frame on the screen; on a 1024x768 screen x = (1024-800)/2 =
        // 112 and y = (768-600)/2 = 84. A screen smaller than the frame gives negative
        // coordinates.
        setBounds((int)((p.getWidth()-INTERFAZ_ANCHURA)/2),(int)((p.getHeight()-INTERFAZ_ALTURA)/2),INTERFAZ_ANCHURA,INTERFAZ_ALTURA);

        // Resource paths start with a slash, so they are looked up from the root of the class path
        // rather than relative to this class's package.
        setIconImage(new ImageIcon(getClass().getResource("/Graficos/Icono.gif")).getImage());
        ICONO_EXCLAMACION=new ImageIcon(getClass().getResource("/Graficos/DialogoExclamacion.gif"));
        ICONO_INTERROGACION=new ImageIcon(getClass().getResource("/Graficos/DialogoInterrogacion.gif"));
        ICONOS_BOTONES_DIALOGOS=new ImageIcon[3];
        ICONOS_BOTONES_DIALOGOS[0]=new ImageIcon(getClass().getResource("/Graficos/TicDialogo.gif"));
        ICONOS_BOTONES_DIALOGOS[1]=new ImageIcon(getClass().getResource("/Graficos/CruzDialogo.gif"));
        ICONOS_BOTONES_DIALOGOS[2]=new ImageIcon(getClass().getResource("/Graficos/CruzDialogo.gif"));
        
        // Inicializamos las variables guardadas en las opciones.
        String auxS;
        boolean auxi;

        // getOpcion returns the stored value or the given default, and the result is cast, so the
        // stored type for each key must match what exitForm writes: String for the two paths,
        // Boolean for the check boxes.
        auxS=(String) Opciones.getOpcion("DirOrigen","");
        dirOrigen.setText(auxS);

        auxS=(String) Opciones.getOpcion("DirDestino","");
        dirDestino.setText(auxS);
        
        // Each Boolean option defaults to true when it was never saved, which matches the
        // setSelected(true) calls made in initComponents.
        auxi=((Boolean)Opciones.getOpcion("CambiarTags", new Boolean(true))).booleanValue();
        cambiarTags.setSelected(auxi);
        
        auxi=((Boolean)Opciones.getOpcion("MoverDirDest", new Boolean(true))).booleanValue();
        moverDirDest.setSelected(auxi);
        // setSelected does not fire an ActionEvent, so moverDirDestActionPerformed would not run
        // here; the enabled state of moverNoMP3 is synced by hand to keep the rule that it is
        // usable only while moving to the destination is on.
        moverNoMP3.setEnabled(auxi);

        auxi=((Boolean)Opciones.getOpcion("MoverNoMP3", new Boolean(true))).booleanValue();
        moverNoMP3.setSelected(auxi);

        auxi=((Boolean)Opciones.getOpcion("RenombrarFichs", new Boolean(true))).booleanValue();
        renombrarFichs.setSelected(auxi);
        
        auxi=((Boolean)Opciones.getOpcion("RenombrarCaratulas", new Boolean(true))).booleanValue();
        renombrarCaratulas.setSelected(auxi);
        
        // inicializaTabla must run before resetListas, because resetGrupo casts the table model to
        // ModeloTablaMP3; with the JTable's own default model still installed that cast would
        // fail.
        inicializaTabla();
        resetListas();
        
        // The genre store is initialised before the combo is filled, since inicializaComboGeneros
        // reads the genre count and names from it.
        GestionGeneros.inicializa();
        inicializaComboGeneros();
        
        fc=new DirectoryChooser();

    }
    

    /**
     * Blanks the four file-detail fields; the table selection listener calls it whenever the
     * selection becomes empty, including after the handlers call clearSelection.
     */
    private void resetDatosFichero(){
        ruta.setText("");
        tamaño.setText("");
        duracion.setText("");
        calidad.setText("");
        
    }    
    
    /**
     * Installs a fresh ModeloTablaMP3 and then sets column widths; the widths must come after
     * setModel, because JTable rebuilds its column model from the new model by default and would
     * drop earlier settings.
     */
    private void inicializaTabla(){
        tablaCanciones.setModel(new ModeloTablaMP3(0));
        
        // Indexes 0 to 5 assume the model has at least six columns; getColumn throws for an index
        // the column model lacks.
        tablaCanciones.getColumnModel().getColumn(0).setPreferredWidth(170);

        tablaCanciones.getColumnModel().getColumn(1).setPreferredWidth(170);
        tablaCanciones.getColumnModel().getColumn(2).setPreferredWidth(170);
        tablaCanciones.getColumnModel().getColumn(3).setPreferredWidth(70);
        tablaCanciones.getColumnModel().getColumn(4).setPreferredWidth(40);
        tablaCanciones.getColumnModel().getColumn(5).setPreferredWidth(35);
        
        JTableHeader tH = tablaCanciones.getTableHeader();
        // With reordering off, view column indexes stay equal to model column indexes, so the
        // widths above always fall on the same data columns.
        tH.setReorderingAllowed(false);
        tH.setFont(APLICACION_FUENTE);
        ListSelectionModel rowSM = tablaCanciones.getSelectionModel();
        // Keeps the detail panel under the table in step with the table selection, showing path,
        // size, duration and bitrate of one selected song.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events fired while the user is still dragging the selection are
                // skipped, so the fields are filled once per finished change.
                if (e.getValueIsAdjusting())
                    return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    resetDatosFichero();
                } else {
                    // With rows 2 and 5 selected the minimum index is 2, so the details always
                    // describe the topmost selected row; the view row is used directly as the
                    // model row since no sorter is installed.
                    int selectedRow = lsm.getMinSelectionIndex();
                    ModeloTablaMP3 mt=((ModeloTablaMP3) tablaCanciones.getModel());
                    
                    ruta.setText(mt.getPath(selectedRow));
                    // The size is turned into text by concatenation with an empty string, and the
                    // bitrate gets a unit suffix, so a value of 192 shows as "192 kbps".
                    tamaño.setText(mt.getTamaño(selectedRow)+"");
                    duracion.setText(mt.getDuracion(selectedRow)); 
                    calidad.setText(mt.getCalidad(selectedRow)+" kbps"); 
                }
            }
        });
        
    }
    
    /**
     * Rebuilds the genre combo from GestionGeneros. Removing and adding items makes the combo fire
     * action events that run comboGeneroActionPerformed and overwrite the genero field, so its
     * text is saved first and put back at the end.
     */
    private void inicializaComboGeneros(){
        String auxi=genero.getText();
        comboGenero.removeAllItems();
        int nG=GestionGeneros.getNumGeneros();
        for (int i=0;i<nG;i++){
            comboGenero.addItem(GestionGeneros.getGenero(i));
        }
        genero.setText(auxi);
    }

    
    /**
     * Returns the window to the no-source state: a fresh empty group list, cleared candidate lists
     * and tag fields, and no loaded group.
     */
    private void resetListas(){
        grupos.setModel(new DefaultListModel());

        resetListasAbajo();
        resetGrupo();
    }
    
    private void resetGrupo(){
        // Dropping the group reference and emptying the table model are done together so that
        // grupo is never null while the table still shows that group's songs.
        grupo=null;
        ((ModeloTablaMP3) tablaCanciones.getModel()).reset(0);
    }
    /**
     * Each list gets a fresh DefaultListModel instead of having its old one cleared;
     * gruposMouseClicked relies on the cast to DefaultListModel when it adds the candidates.
     */
    private void resetListasAbajo(){
        listaArtistas.setModel(new DefaultListModel());
        listaAlbumes.setModel(new DefaultListModel());
        listaGeneros.setModel(new DefaultListModel());
        listaAños.setModel(new DefaultListModel());
        artista.setText("");
        album.setText("");
        genero.setText("");
        año.setText("");
    }
    


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every widget first and then configures and nests them: the group list goes WEST,
        // the directory row and buttons NORTH, and abajoDerecha CENTER, which holds the song table
        // and actions in its center and the common tag editors in its south.
        izquierdo = new JPanel();
        jLabel1 = new JLabel();
        buscarGrupos = new JButton();
        jScrollPane3 = new JScrollPane();
        grupos = new JList();
        superior = new JPanel();
        directorios = new JPanel();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jPanel6 = new JPanel();
        buscarDirOrigen = new JButton();
        buscarDirDestino = new JButton();
        jPanel7 = new JPanel();
        dirOrigen = new JTextField();
        dirDestino = new JTextField();
        jPanel1 = new JPanel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        options = new JButton();
        debug = new JButton();
        abajoDerecha = new JPanel();
        abajo = new JPanel();
        abajoDentro = new JPanel();
        artist = new JPanel();
        text = new JLabel();
        artista = new JTextField();
        jScrollPane1 = new JScrollPane();
        listaArtistas = new JList();
        albu = new JPanel();
        jLabel2 = new JLabel();
        album = new JTextField();
        jScrollPane4 = new JScrollPane();
        listaAlbumes = new JList();
        gener = new JPanel();
        jLabel3 = new JLabel();
        genero = new JTextField();
        jScrollPane5 = new JScrollPane();
        listaGeneros = new JList();
        comboGenero = new JComboBox();
        añ = new JPanel();
        jLabel10 = new JLabel();
        año = new JTextField();
        jScrollPane2 = new JScrollPane();
        listaAños = new JList();
        botones = new JPanel();
        actualizar = new JButton();
        jSeparator1 = new JSeparator();
        jLabel7 = new JLabel();
        nGenero = new JTextField();
        añadirGenero = new JButton();
        borrarGenero = new JButton();
        central = new JPanel();
        acciones = new JPanel();
        cambiarTags = new JCheckBox();
        moverDirDest = new JCheckBox();
        moverNoMP3 = new JCheckBox();
        renombrarFichs = new JCheckBox();
        renombrarCaratulas = new JCheckBox();
        cambiar = new JButton();
        jSeparator2 = new JSeparator();
        jLabel11 = new JLabel();
        jScrollPane6 = new JScrollPane();
        notas = new JTextArea();
        centro = new JPanel();
        infoMp3 = new JPanel();
        jLabel14 = new JLabel();
        ruta = new JTextField();
        jLabel17 = new JLabel();
        tamaño = new JTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        duracion = new JTextField();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        calidad = new JTextField();
        pTabla = new JPanel();
        jScrollPane7 = new JScrollPane();
        tablaCanciones = new JTable();
        jPanel12 = new JPanel();
        listaArriba = new JButton();
        listaAbajo = new JButton();
        autoNumerar = new JButton();
        format = new JButton();
        delete = new JButton();

        // This title is temporary; inicializacionesInterfaz replaces it with the result of
        // nombreAplicacion.
        setTitle("MP3 Organizer By Fulanito");
        setResizable(false);
        // Closing the window is routed through exitForm so the settings are stored before
        // System.exit ends the program.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        izquierdo.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        izquierdo.setPreferredSize(new Dimension(140, 120));
        jLabel1.setFont(APLICACION_FUENTE);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Grupos de MP3");
        izquierdo.add(jLabel1);

        buscarGrupos.setFont(APLICACION_FUENTE);
        buscarGrupos.setIcon(new ImageIcon(getClass().getResource("/Graficos/Lupa.gif")));
        buscarGrupos.setText("Buscar...");
        buscarGrupos.setToolTipText("Pincha para buscar los Grupos (directorios) con MP3s dentro del Dir. de Origen");
        buscarGrupos.setPreferredSize(new Dimension(95, 22));
        buscarGrupos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buscarGruposActionPerformed(evt);
            }
        });

        izquierdo.add(buscarGrupos);

        jScrollPane3.setPreferredSize(new Dimension(130, 450));
        grupos.setFont(APLICACION_FUENTE);
        grupos.setToolTipText("Lista de los Grupos de MP3 encontrados en el Dir. de Origen");
        // Single selection guarantees that getSelectedValue names exactly one Grupo when a group
        // is loaded.
        grupos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A mouse listener is used instead of a selection listener, so moving the selection with a
        // single click or the keys does not load a group; only a double-click does.
        grupos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                gruposMouseClicked(evt);
            }
        });

        jScrollPane3.setViewportView(grupos);

        izquierdo.add(jScrollPane3);

        getContentPane().add(izquierdo, BorderLayout.WEST);

        superior.setLayout(new BorderLayout());

        directorios.setLayout(new BorderLayout(5, 0));
        directorios.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        // Each of the three side-by-side grids has two rows, so label, text field and browse
        // button line up: the source folder in the first row, the destination in the second.
        jPanel3.setLayout(new GridLayout(2, 0, 0, 5));
        jLabel4.setFont(APLICACION_FUENTE);
        jLabel4.setText("Directorio Origen:");
        jPanel3.add(jLabel4);

        jLabel5.setFont(APLICACION_FUENTE);
        jLabel5.setText("Directorio Destino:");
        jPanel3.add(jLabel5);

        directorios.add(jPanel3, BorderLayout.WEST);

        jPanel6.setLayout(new GridLayout(2, 0, 0, 5));
        buscarDirOrigen.setFont(APLICACION_FUENTE);
        buscarDirOrigen.setIcon(new ImageIcon(getClass().getResource("/Graficos/Lupa.gif")));
        buscarDirOrigen.setText("Buscar");
        buscarDirOrigen.setToolTipText("Pincha para Buscar el Directorio de Origen");
        buscarDirOrigen.setPreferredSize(new Dimension(90, 22));
        buscarDirOrigen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buscarDirOrigenActionPerformed(evt);
            }
        });

        jPanel6.add(buscarDirOrigen);

        buscarDirDestino.setFont(APLICACION_FUENTE);
        buscarDirDestino.setIcon(new ImageIcon(getClass().getResource("/Graficos/Lupa.gif")));
        buscarDirDestino.setText("Buscar");
        buscarDirDestino.setToolTipText("Pincha para Buscar el Directorio de Origen");
        buscarDirDestino.setPreferredSize(new Dimension(90, 22));
        buscarDirDestino.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buscarDirDestinoActionPerformed(evt);
            }
        });

        jPanel6.add(buscarDirDestino);

        directorios.add(jPanel6, BorderLayout.EAST);

        jPanel7.setLayout(new GridLayout(2, 0, 0, 5));
        dirOrigen.setFont(APLICACION_FUENTE);
        dirOrigen.setToolTipText("Directorio de Origen de los MP3");
        dirOrigen.setMinimumSize(new Dimension(0, 0));
        dirOrigen.setPreferredSize(new Dimension(230, 18));
        jPanel7.add(dirOrigen);

        dirDestino.setFont(APLICACION_FUENTE);
        dirDestino.setToolTipText("Directorio Destino de los MP3");
        dirDestino.setMinimumSize(new Dimension(0, 0));
        dirDestino.setPreferredSize(new Dimension(230, 18));
        jPanel7.add(dirDestino);

        directorios.add(jPanel7, BorderLayout.CENTER);

        superior.add(directorios, BorderLayout.WEST);

        jPanel1.setLayout(new BorderLayout(5, 0));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/Graficos/Logo.gif")));
        jPanel1.add(jLabel6, BorderLayout.EAST);

        options.setFont(APLICACION_FUENTE);
        options.setIcon(new ImageIcon(getClass().getResource("/Graficos/Opciones.gif")));
        options.setText("Options");
        options.setToolTipText("Pa configurar el programita");
        options.setPreferredSize(new Dimension(90, 22));
        options.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optionsActionPerformed(evt);
            }
        });

        jPanel2.add(options);

        debug.setFont(APLICACION_FUENTE);
        debug.setIcon(new ImageIcon(getClass().getResource("/Graficos/Debug.gif")));
        debug.setText("Debug");
        debug.setToolTipText("Errores? Este es tu bot\u00f3n...");
        debug.setPreferredSize(new Dimension(90, 22));
        debug.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debugActionPerformed(evt);
            }
        });

        jPanel2.add(debug);

        jPanel1.add(jPanel2, BorderLayout.CENTER);

        superior.add(jPanel1, BorderLayout.CENTER);

        getContentPane().add(superior, BorderLayout.NORTH);

        abajoDerecha.setLayout(new BorderLayout());

        abajo.setLayout(new GridLayout(1, 1));
        abajo.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        abajo.setPreferredSize(new Dimension(320, 170));
        abajoDentro.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
        // This titled border frames the editors whose values the Actualizar button writes to every
        // song in the table at once.
        abajoDentro.setBorder(new TitledBorder(null, " MP3 Tags Comunes ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, APLICACION_FUENTE));
        abajoDentro.setPreferredSize(new Dimension(460, 160));
        artist.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 4));
        artist.setPreferredSize(new Dimension(145, 120));
        text.setFont(APLICACION_FUENTE);
        text.setText("Artista");
        artist.add(text);

        artista.setFont(APLICACION_FUENTE);
        artista.setToolTipText("Artista de los MP3 de la tabla");
        artista.setMinimumSize(new Dimension(0, 0));
        artista.setPreferredSize(new Dimension(135, 21));
        artist.add(artista);

        // The horizontal bar is turned off so a long artist name is cut at the list width instead
        // of widening the panel; the same is done for the other candidate lists.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setPreferredSize(new Dimension(135, 72));
        listaArtistas.setFont(APLICACION_FUENTE);
        listaArtistas.setToolTipText("Lista de Artistas posibles");
        listaArtistas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listaArtistas.setVisibleRowCount(4);
        listaArtistas.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                listaArtistasMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(listaArtistas);

        artist.add(jScrollPane1);

        abajoDentro.add(artist);

        albu.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 4));
        albu.setPreferredSize(new Dimension(145, 120));
        jLabel2.setFont(APLICACION_FUENTE);
        jLabel2.setText("\u00c1lbum");
        albu.add(jLabel2);

        album.setFont(APLICACION_FUENTE);
        album.setToolTipText("\u00c1lbum de los MP3 de la tabla");
        album.setMinimumSize(new Dimension(0, 0));
        album.setPreferredSize(new Dimension(135, 21));
        albu.add(album);

        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setPreferredSize(new Dimension(135, 72));
        listaAlbumes.setFont(APLICACION_FUENTE);
        listaAlbumes.setToolTipText("Lista de \u00c1lbumes posibles");
        listaAlbumes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listaAlbumes.setVisibleRowCount(4);
        listaAlbumes.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                listaAlbumesMouseClicked(evt);
            }
        });

        jScrollPane4.setViewportView(listaAlbumes);

        albu.add(jScrollPane4);

        abajoDentro.add(albu);

        gener.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 4));
        gener.setPreferredSize(new Dimension(130, 120));
        jLabel3.setFont(APLICACION_FUENTE);
        jLabel3.setText("G\u00e9nero");
        gener.add(jLabel3);

        genero.setFont(APLICACION_FUENTE);
        genero.setToolTipText("G\u00e9nero de los MP3 de la tabla");
        genero.setMinimumSize(new Dimension(0, 0));
        genero.setPreferredSize(new Dimension(120, 21));
        gener.add(genero);

        jScrollPane5.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setPreferredSize(new Dimension(120, 47));
        listaGeneros.setFont(APLICACION_FUENTE);
        listaGeneros.setToolTipText("Lista de G\u00e9neros posibles");
        listaGeneros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listaGeneros.setVisibleRowCount(4);
        listaGeneros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                listaGenerosMouseClicked(evt);
            }
        });

        jScrollPane5.setViewportView(listaGeneros);

        gener.add(jScrollPane5);

        comboGenero.setFont(APLICACION_FUENTE);
        comboGenero.setToolTipText("G\u00e9neros predefinidos");
        comboGenero.setPreferredSize(new Dimension(120, 21));
        // The combo copies each chosen genre into the genero field; it also fires while
        // inicializaComboGeneros rebuilds the items, which is why that method saves and restores
        // the field.
        comboGenero.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboGeneroActionPerformed(evt);
            }
        });

        gener.add(comboGenero);

        abajoDentro.add(gener);

        añ.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 4));
        añ.setPreferredSize(new Dimension(45, 120));
        jLabel10.setFont(APLICACION_FUENTE);
        jLabel10.setText("A\u00f1o");
        añ.add(jLabel10);

        año.setFont(APLICACION_FUENTE);
        año.setToolTipText("A\u00f1o de los MP3 de la tabla");
        año.setMinimumSize(new Dimension(0, 0));
        año.setPreferredSize(new Dimension(35, 21));
        añ.add(año);

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Both scroll bars are off for the year list, so it shows only as many rows as fit in its
        // 72-pixel height.
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setPreferredSize(new Dimension(35, 72));
        listaAños.setFont(APLICACION_FUENTE);
        listaAños.setToolTipText("Lista de A\u00f1os posibles");
        listaAños.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listaAños.setVisibleRowCount(4);
        listaAños.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                listaAñosMouseClicked(evt);
            }
        });

        jScrollPane2.setViewportView(listaAños);

        añ.add(jScrollPane2);

        abajoDentro.add(añ);

        botones.setBorder(new EmptyBorder(new Insets(1, 5, 5, 5)));
        botones.setPreferredSize(new Dimension(160, 120));
        actualizar.setFont(APLICACION_FUENTE);
        actualizar.setIcon(new ImageIcon(getClass().getResource("/Graficos/Tic.gif")));
        actualizar.setText("Actualizar");
        actualizar.setToolTipText("Pone el Artista, \u00c1lbum y G\u00e9nero comunes a todos los MP3 de la tabla");
        actualizar.setPreferredSize(new Dimension(103, 22));
        // Writes the values in the four tag fields into every row of the table; nothing is saved
        // to the files until the cambiar button is pressed.
        actualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actualizarActionPerformed(evt);
            }
        });

        botones.add(actualizar);

        jSeparator1.setPreferredSize(new Dimension(140, 2));
        botones.add(jSeparator1);

        jLabel7.setFont(APLICACION_FUENTE);
        jLabel7.setText("N. G\u00e9nero:");
        botones.add(jLabel7);

        nGenero.setFont(APLICACION_FUENTE);
        nGenero.setToolTipText("Nombre del Nuevo G\u00e9nero a insertar");
        nGenero.setMinimumSize(new Dimension(0, 0));
        nGenero.setPreferredSize(new Dimension(80, 21));
        botones.add(nGenero);

        añadirGenero.setFont(APLICACION_FUENTE);
        añadirGenero.setIcon(new ImageIcon(getClass().getResource("/Graficos/Mas.gif")));
        añadirGenero.setText("A\u00f1adir G\u00e9nero");
        añadirGenero.setToolTipText("Pincha aqui para a\u00f1adir el G\u00e9nero escrito arriba en la lista");
        añadirGenero.setPreferredSize(new Dimension(120, 22));
        añadirGenero.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                añadirGeneroActionPerformed(evt);
            }
        });

        botones.add(añadirGenero);

        borrarGenero.setFont(APLICACION_FUENTE);
        borrarGenero.setIcon(new ImageIcon(getClass().getResource("/Graficos/Menos.gif")));
        borrarGenero.setText("Borrar G\u00e9nero");
        borrarGenero.setToolTipText("Pincha aqui para Borrar de la lista el G\u00e9nero seleccionado");
        borrarGenero.setPreferredSize(new Dimension(120, 22));
        borrarGenero.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                borrarGeneroActionPerformed(evt);
            }
        });

        botones.add(borrarGenero);

        abajoDentro.add(botones);

        abajo.add(abajoDentro);

        abajoDerecha.add(abajo, BorderLayout.SOUTH);

        central.setLayout(new BorderLayout(5, 0));
        central.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        acciones.setLayout(new FlowLayout(FlowLayout.LEFT));
        acciones.setBorder(new TitledBorder(null, " Acciones ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, APLICACION_FUENTE));
        acciones.setPreferredSize(new Dimension(165, 58));
        cambiarTags.setFont(APLICACION_FUENTE);
        cambiarTags.setSelected(true);
        cambiarTags.setText("Cambiar Tags");
        cambiarTags.setToolTipText("Cambia los Tags de los ficheros MP3");
        acciones.add(cambiarTags);

        moverDirDest.setFont(APLICACION_FUENTE);
        moverDirDest.setSelected(true);
        moverDirDest.setText("Mover a Directorio Destino");
        moverDirDest.setToolTipText("Mueve los MP3 al Directorio Destino una vez cambiados los Tags");
        // Keeps moverNoMP3 enabled only while moving to the destination is checked, the same rule
        // that inicializacionesInterfaz applies at start-up.
        moverDirDest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moverDirDestActionPerformed(evt);
            }
        });

        acciones.add(moverDirDest);

        moverNoMP3.setFont(APLICACION_FUENTE);
        moverNoMP3.setSelected(true);
        moverNoMP3.setText("Mover tb. los NO MP3");
        moverNoMP3.setToolTipText("Mueve tb. los ficheros que no son MP3 al Directorio Destino");
        acciones.add(moverNoMP3);

        renombrarFichs.setFont(APLICACION_FUENTE);
        renombrarFichs.setSelected(true);
        renombrarFichs.setText("Renombrar MP3s");
        renombrarFichs.setToolTipText("Al cambiar los Tags renombra tb los ficheros MP3");
        acciones.add(renombrarFichs);

        renombrarCaratulas.setFont(APLICACION_FUENTE);
        renombrarCaratulas.setSelected(true);
        renombrarCaratulas.setText("Renombrar Car\u00e1tulas");
        renombrarCaratulas.setToolTipText("Renombra las car\u00e1tulas que se encuentren en el mismo directorio");
        acciones.add(renombrarCaratulas);

        // Style 1 is Font.BOLD, making this the one bold, larger button, and the red foreground
        // marks it as the button that changes files on disk.
        cambiar.setFont(new Font("Dialog", 1, 11));
        cambiar.setForeground(new Color(230, 0, 0));
        cambiar.setIcon(new ImageIcon(getClass().getResource("/Graficos/Cambiar.gif")));
        cambiar.setToolTipText("Pincha aqui para cambiar los tags de los MP3 de la tabla");
        cambiar.setPreferredSize(new Dimension(140, 28));
        cambiar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cambiarActionPerformed(evt);
            }
        });

        acciones.add(cambiar);

        jSeparator2.setPreferredSize(new Dimension(140, 2));
        acciones.add(jSeparator2);

        jLabel11.setFont(APLICACION_FUENTE);
        jLabel11.setText("Notas:");
        acciones.add(jLabel11);

        jScrollPane6.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane6.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane6.setPreferredSize(new Dimension(145, 106));
        // A read-only grey area; gruposMouseClicked fills it with the notes the model builds for
        // the loaded group, and cambiarActionPerformed puts the placeholder text back.
        notas.setBackground(new Color(204, 204, 204));
        notas.setEditable(false);
        notas.setFont(APLICACION_FUENTE);
        notas.setLineWrap(true);
        notas.setText("Espacio reservado para notas.");
        notas.setToolTipText("Notas sobre los ficheros de la tabla");
        notas.setWrapStyleWord(true);
        jScrollPane6.setViewportView(notas);

        acciones.add(jScrollPane6);

        central.add(acciones, BorderLayout.EAST);

        centro.setLayout(new BorderLayout());
        // gruposMouseClicked and cambiarActionPerformed cast this border to TitledBorder to change
        // its title, so it must stay a TitledBorder.
        centro.setBorder(new TitledBorder(null, " MP3s del Grupo: ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, APLICACION_FUENTE));
        infoMp3.setLayout(new FlowLayout(FlowLayout.LEFT));
        infoMp3.setBorder(new TitledBorder(null, " Datos del Fichero ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, APLICACION_FUENTE));
        infoMp3.setPreferredSize(new Dimension(450, 75));
        jLabel14.setFont(APLICACION_FUENTE);
        jLabel14.setText("- Ruta:");
        infoMp3.add(jLabel14);

        // Unlike the other detail fields, ruta is left editable, but nothing here reads its text
        // back, so typing in it changes nothing.
        ruta.setBackground(new Color(204, 204, 204));
        ruta.setFont(APLICACION_FUENTE);
        ruta.setToolTipText("La ruta actual del MP3 seleccionado en la tabla (los cambios en este campo no tienen ningun efecto)");
        ruta.setPreferredSize(new Dimension(400, 18));
        infoMp3.add(ruta);

        jLabel17.setFont(APLICACION_FUENTE);
        jLabel17.setText("- Tama\u00f1o:");
        infoMp3.add(jLabel17);

        tamaño.setEditable(false);
        tamaño.setFont(APLICACION_FUENTE);
        tamaño.setHorizontalAlignment(SwingConstants.RIGHT);
        tamaño.setToolTipText("Tama\u00f1o del MP3 seleccionado en la tabla");
        tamaño.setPreferredSize(new Dimension(66, 18));
        infoMp3.add(tamaño);

        jLabel18.setFont(APLICACION_FUENTE);
        jLabel18.setText("bytes      ");
        infoMp3.add(jLabel18);

        jLabel19.setFont(APLICACION_FUENTE);
        jLabel19.setText("- Duraci\u00f3n:");
        infoMp3.add(jLabel19);

        duracion.setEditable(false);
        duracion.setFont(APLICACION_FUENTE);
        duracion.setHorizontalAlignment(SwingConstants.RIGHT);
        duracion.setToolTipText("Duraci\u00f3n del MP3 seleccionado en la tabla");
        duracion.setPreferredSize(new Dimension(35, 18));
        infoMp3.add(duracion);

        jLabel9.setFont(APLICACION_FUENTE);
        jLabel9.setText("m:ss");
        infoMp3.add(jLabel9);

        jLabel8.setFont(APLICACION_FUENTE);
        jLabel8.setText("      - Calidad:");
        infoMp3.add(jLabel8);

        calidad.setEditable(false);
        calidad.setFont(APLICACION_FUENTE);
        calidad.setHorizontalAlignment(SwingConstants.CENTER);
        calidad.setToolTipText("Calidad del MP3 seleccionado en la tabla (en Kbits por segundo)");
        calidad.setPreferredSize(new Dimension(66, 18));
        infoMp3.add(calidad);

        centro.add(infoMp3, BorderLayout.SOUTH);

        pTabla.setLayout(new BorderLayout());
        jScrollPane7.setBorder(null);
        jScrollPane7.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tablaCanciones.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        tablaCanciones.setFont(APLICACION_FUENTE);
        jScrollPane7.setViewportView(tablaCanciones);

        pTabla.add(jScrollPane7, BorderLayout.CENTER);

        // The 20-pixel top padding pushes the column of small table buttons down past the table
        // header.
        jPanel12.setBorder(new EmptyBorder(new Insets(20, 0, 0, 0)));
        jPanel12.setPreferredSize(new Dimension(24, 30));
        listaArriba.setIcon(new ImageIcon(getClass().getResource("/Graficos/FlechaArriba.gif")));
        listaArriba.setToolTipText("Mover canci\u00f3n arriba");
        listaArriba.setPreferredSize(new Dimension(20, 26));
        listaArriba.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                listaArribaActionPerformed(evt);
            }
        });

        jPanel12.add(listaArriba);

        listaAbajo.setIcon(new ImageIcon(getClass().getResource("/Graficos/FlechaAbajo.gif")));
        listaAbajo.setToolTipText("Mover canci\u00f3n abajo");
        listaAbajo.setPreferredSize(new Dimension(20, 26));
        listaAbajo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                listaAbajoActionPerformed(evt);
            }
        });

        jPanel12.add(listaAbajo);

        autoNumerar.setIcon(new ImageIcon(getClass().getResource("/Graficos/UnDosTres.gif")));
        autoNumerar.setToolTipText("Autonumera seg\u00fan el orden en la tabla");
        autoNumerar.setPreferredSize(new Dimension(20, 26));
        autoNumerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoNumerarActionPerformed(evt);
            }
        });

        jPanel12.add(autoNumerar);

        format.setIcon(new ImageIcon(getClass().getResource("/Graficos/Format.gif")));
        format.setToolTipText("Formatea los Titulos de las canciones");
        format.setPreferredSize(new Dimension(20, 26));
        format.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                formatActionPerformed(evt);
            }
        });

        jPanel12.add(format);

        delete.setIcon(new ImageIcon(getClass().getResource("/Graficos/Del.gif")));
        // Runs the same title formatting as the format button and then removes the first word of
        // each title, as the tooltip warns.
        delete.setToolTipText("\u00a1Atenci\u00f3n!: Formatea los Titulos de las canciones Y SE COME LA PRIMERA PALABRA DE CADA TITULO");
        delete.setPreferredSize(new Dimension(20, 26));
        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteActionPerformed(evt);
            }
        });

        jPanel12.add(delete);

        pTabla.add(jPanel12, BorderLayout.EAST);

        centro.add(pTabla, BorderLayout.CENTER);

        central.add(centro, BorderLayout.CENTER);

        abajoDerecha.add(central, BorderLayout.CENTER);

        getContentPane().add(abajoDerecha, BorderLayout.CENTER);

        // pack gives the frame its preferred size, which setBounds in inicializacionesInterfaz
        // then replaces with the fixed 800x600.
        pack();
    }//GEN-END:initComponents

    private void optionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_optionsActionPerformed
        // Shows the options window built once in inicializacionesInterfaz; it is not recreated on
        // each press.
        vO.show();
    }//GEN-LAST:event_optionsActionPerformed
    
    private void debugActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debugActionPerformed
        vD.show();
    }//GEN-LAST:event_debugActionPerformed
    
    /**
     * A double-click copies the selected year into the año field; getSelectedIndex is -1 when the
     * click lands in an empty list with nothing selected, which is ignored.
     */
    final void listaAñosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_listaAñosMouseClicked
        if (evt.getClickCount()==2){
            if (listaAños.getSelectedIndex()!=-1){
                año.setText((String)listaAños.getSelectedValue());
            }
        }
    }//GEN-LAST:event_listaAñosMouseClicked
    
    /**
     * The selection is cleared and any open cell editor stopped first, so a pending edit is
     * committed into the model before the titles are rewritten; clearing the selection also makes
     * the listener blank the detail fields.
     */
    private void deleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteActionPerformed
        tablaCanciones.clearSelection();
        CellEditor cE=tablaCanciones.getCellEditor();
        if (cE!=null){
            cE.stopCellEditing();
        }
        ModeloTablaMP3 mt=((ModeloTablaMP3) tablaCanciones.getModel());
        // Formatting runs before the first word is removed, the same order the tooltip describes.
        mt.autoFormateaTitulos();
        mt.borraPrimeraPalabraTitulos();
    }//GEN-LAST:event_deleteActionPerformed

    /**
     * Writes the whole table to disk for the loaded group. It checks that a group is loaded and,
     * only when moving is checked, that the destination is an existing folder. It then runs retag,
     * removes the group from the list and clears the editing area.
     */
    private void cambiarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cambiarActionPerformed
        if (grupo==null){
            muestraDialogoInformacion("No hay ningún grupo seleccionado.");
            return;
        }
        if (moverDirDest.isSelected()){
            File dO=new File(dirDestino.getText());
            if (!dO.exists() || !dO.isDirectory()){
                muestraDialogoInformacion("El Directorio de Destino no es un directorio válido.");
                return;
            }
        }
        
        poneRelojEspera();
        
        // retag runs on the event thread, so the frame is disabled and painted synchronously here;
        // a normal repaint would only happen after the handler returns, leaving the wait cursor
        // and disabled state unseen.
        setEnabled(false);
        paint(getGraphics());
        
        ModeloTablaMP3 mt=(ModeloTablaMP3) tablaCanciones.getModel();
        // Arguments in order: change tags, move to destination, also move non-MP3 files, rename
        // MP3s, destination path text, rename covers. moverNoMP3's state is passed even while its
        // box is disabled.
        mt.retag(cambiarTags.isSelected(),moverDirDest.isSelected(),moverNoMP3.isSelected(),renombrarFichs.isSelected(),dirDestino.getText(),renombrarCaratulas.isSelected());
        ((DefaultListModel) grupos.getModel()).removeElement(grupo);
        resetGrupo();

        resetListasAbajo();
        ((TitledBorder)centro.getBorder()).setTitle(" MP3s del grupo: ");
        notas.setText("Espacio reservado para notas.");
        repaint();
        
        setEnabled(true);
        requestFocus();
        
        quitaRelojEspera();
    }//GEN-LAST:event_cambiarActionPerformed

    /**
     * Applies the common tag fields to every row. Artist, album and genre must be non-blank after
     * trimming, but the year may be empty and is still written to all rows.
     */
    private void actualizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_actualizarActionPerformed
        String art=artista.getText().trim();
        String alb=album.getText().trim();
        String gen=genero.getText().trim();
        // The local year string shadows the año field, so the field is reached through this.año.
        String año=this.año.getText().trim();
        if (art.compareTo("")==0 || alb.compareTo("")==0 || gen.compareTo("")==0 ){
            muestraDialogoInformacion("¡Ojimetro!: El Artista, Album o Género no ha sido especificado.");
            return;
        }
        // Any open cell editor is stopped before the bulk update; otherwise its value would be
        // committed later and overwrite the bulk value in that one cell.
        CellEditor cE=tablaCanciones.getCellEditor();
        if (cE!=null){
            cE.stopCellEditing();
        }

        ModeloTablaMP3 mt=((ModeloTablaMP3) tablaCanciones.getModel());
        mt.setTodosArtista(art);
        mt.setTodosAlbum(alb);
        mt.setTodosGenero(gen);
        mt.setTodosAño(año);

    }//GEN-LAST:event_actualizarActionPerformed
    
    /**
     * Same double-click rule as the year list: copies the selected genre into the genero field and
     * ignores double-clicks with no selection.
     */
    final void listaGenerosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_listaGenerosMouseClicked
        if (evt.getClickCount()==2){
            if (listaGeneros.getSelectedIndex()!=-1){
                genero.setText((String)listaGeneros.getSelectedValue());
            }
        }
    }//GEN-LAST:event_listaGenerosMouseClicked
    
    /**
     * Copies the selected album into the album field on a double-click; single clicks only select.
     */
    final void listaAlbumesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_listaAlbumesMouseClicked
        if (evt.getClickCount()==2){
            if (listaAlbumes.getSelectedIndex()!=-1){
                album.setText((String)listaAlbumes.getSelectedValue());
            }
        }
    }//GEN-LAST:event_listaAlbumesMouseClicked
    
    /**
     * Copies the selected artist into the artista field on a double-click; single clicks only
     * select.
     */
    final void listaArtistasMouseClicked(MouseEvent evt) {//GEN-FIRST:event_listaArtistasMouseClicked
        if (evt.getClickCount()==2){
            if (listaArtistas.getSelectedIndex()!=-1){
                artista.setText((String)listaArtistas.getSelectedValue());
            }
        }
    }//GEN-LAST:event_listaArtistasMouseClicked
    
    /**
     * When removeAllItems leaves no selection the item is null, and setText(null) just empties the
     * field; inicializaComboGeneros restores the saved text afterwards.
     */
    private void comboGeneroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboGeneroActionPerformed
        genero.setText((String)comboGenero.getSelectedItem());
    }//GEN-LAST:event_comboGeneroActionPerformed
    
    /**
     * Moves each selected row down one place. Rows are walked from the bottom up, and maximoAct is
     * the lowest slot still free; rows already packed against the bottom stay put. With five rows
     * and {2,4} selected: row 4 equals 4 and stays, maximoAct becomes 3, row 2 swaps with 3,
     * giving {3,4}.
     */
    private void listaAbajoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_listaAbajoActionPerformed
        // getSelectedRows returns the indexes in ascending order, which the reverse loop below
        // depends on; with nothing selected both loops run zero times.
        int filasSeleccionadas[]=tablaCanciones.getSelectedRows();
        // Paramos la celda para que guarde siempre cualquier modificación pendiente bien guardada
        CellEditor cE=tablaCanciones.getCellEditor();
        if (cE!=null){
            cE.stopCellEditing();
        }
        // Hacemos una copia de los filasSeleccionadas para actualizar las nuevasSeleccionadas
        int nuevasSeleccionadas[]=new int[filasSeleccionadas.length];
        ModeloTablaMP3 mt=((ModeloTablaMP3) tablaCanciones.getModel());
        // On an empty table this is -1, which can never equal a selected row.
        int maximoAct=mt.getRowCount()-1;

        for (int i=filasSeleccionadas.length-1;i>=0;i--) {
            if (maximoAct==filasSeleccionadas[i]){
                maximoAct--;
                nuevasSeleccionadas[i]= filasSeleccionadas[i];
                continue;
            }
            mt.swapMP3(filasSeleccionadas[i],filasSeleccionadas[i]+1);
            nuevasSeleccionadas[i]=filasSeleccionadas[i]+1;
        }
        // Ahora volvemos a seleccionar las mismas filas que antes de mover.
        for (int i=0;i<nuevasSeleccionadas.length;i++){
            // addRowSelectionInterval adds to whatever is already selected, so each moved row ends
            // up selected again at its new index.
            tablaCanciones.addRowSelectionInterval(nuevasSeleccionadas[i],nuevasSeleccionadas[i]);
        }
    }//GEN-LAST:event_listaAbajoActionPerformed
    
    /**
     * Stops editing first so a title still being typed is committed before the model reformats all
     * titles.
     */
    private void formatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_formatActionPerformed
        tablaCanciones.clearSelection();
        CellEditor cE=tablaCanciones.getCellEditor();
        if (cE!=null){
            cE.stopCellEditing();
        }
        ((ModeloTablaMP3) tablaCanciones.getModel()).autoFormateaTitulos();
    }//GEN-LAST:event_formatActionPerformed
    
    /**
     * Numbering follows the current row order, so rows should be put in order with the arrow
     * buttons before this is pressed.
     */
    private void autoNumerarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoNumerarActionPerformed
        tablaCanciones.clearSelection();
        CellEditor cE=tablaCanciones.getCellEditor();
        if (cE!=null){
            cE.stopCellEditing();
        }
        
        ((ModeloTablaMP3) tablaCanciones.getModel()).autoNumera();
    }//GEN-LAST:event_autoNumerarActionPerformed
    
    /**
     * Loads the double-clicked group: sets grupo and the table title, commits any open edit, fills
     * the table through setAll, then shows the notes and refills the four candidate lists.
     */
    final void gruposMouseClicked(MouseEvent evt) {//GEN-FIRST:event_gruposMouseClicked
        if (evt.getClickCount()==2){
            if (grupos.getSelectedIndex()!=-1){
                poneRelojEspera();
                
                grupo=(Grupo) grupos.getSelectedValue();
                ((TitledBorder)centro.getBorder()).setTitle(" MP3s del grupo: "+grupo.getNombre()+" ");
                repaint();
                
                // Stopping the editor before setAll commits a pending edit into the rows being
                // replaced instead of writing it into a row of the new group.
                CellEditor cE=tablaCanciones.getCellEditor();
                if (cE!=null){
                    cE.stopCellEditing();
                }
                
                ModeloTablaMP3 mt=((ModeloTablaMP3) tablaCanciones.getModel());
                // setAll must come before getNotas and the get...Posibles calls, since those read
                // the group just loaded.
                mt.setAll(grupo);
                
                notas.setText(mt.getNotas());
                
                // Fresh list models are installed before filling, so candidates from the previous
                // group do not pile up; any text typed in the four tag fields is cleared as well.
                resetListasAbajo();
                String artistasP[]=mt.getArtistasPosibles();
                for (int i=0;i<artistasP.length;i++){
                    ((DefaultListModel) listaArtistas.getModel()).addElement(artistasP[i]);
                }
                String albumesP[]=mt.getAlbumesPosibles();
                for (int i=0;i<albumesP.length;i++){
                    ((DefaultListModel) listaAlbumes.getModel()).addElement(albumesP[i]);
                }

                String generosP[]=mt.getGenerosPosibles();
                for (int i=0;i<generosP.length;i++){
                    ((DefaultListModel) listaGeneros.getModel()).addElement(generosP[i]);
                }

                String añosP[]=mt.getAñosPosibles();
                for (int i=0;i<añosP.length;i++){
                    ((DefaultListModel) listaAños.getModel()).addElement(añosP[i]);
                }


                quitaRelojEspera();
            }
        }
    }//GEN-LAST:event_gruposMouseClicked
    
    /**
     * Mirror of listaAbajoActionPerformed: rows are walked from the top down and minimoAct is the
     * highest free slot. With {0,1,3} selected, rows 0 and 1 stay and minimoAct reaches 2, then
     * row 3 swaps with 2, giving {0,1,2}.
     */
    private void listaArribaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_listaArribaActionPerformed
        int filasSeleccionadas[]=tablaCanciones.getSelectedRows();
        // Paramos la celda para que guarde siempre cualquier modificación pendiente bien guardada
        CellEditor cE=tablaCanciones.getCellEditor();
        if (cE!=null){
            cE.stopCellEditing();
        }
        // Hacemos una copia de los filasSeleccionadas para actualizar las nuevasSeleccionadas
        int nuevasSeleccionadas[]=new int[filasSeleccionadas.length];
        
        int minimoAct=0;
        ModeloTablaMP3 mt=((ModeloTablaMP3) tablaCanciones.getModel());
        for (int i=0;i<filasSeleccionadas.length;i++) {
            if (minimoAct==filasSeleccionadas[i]){
                minimoAct++;
                nuevasSeleccionadas[i]=filasSeleccionadas[i];
                continue;
            }
            
            mt.swapMP3(filasSeleccionadas[i],filasSeleccionadas[i]-1);
            nuevasSeleccionadas[i]=filasSeleccionadas[i]-1;
        }
        // Ahora volvemos a seleccionar las mismas filas que antes de mover.
        for (int i=0;i<nuevasSeleccionadas.length;i++){
            tablaCanciones.addRowSelectionInterval(nuevasSeleccionadas[i],nuevasSeleccionadas[i]);
        }
    }//GEN-LAST:event_listaArribaActionPerformed
    
    private void moverDirDestActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_moverDirDestActionPerformed
        moverNoMP3.setEnabled(moverDirDest.isSelected());
    }//GEN-LAST:event_moverDirDestActionPerformed
    
    /**
     * Deletes the genre currently shown in the combo after a yes/no question.
     */
    private void borrarGeneroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_borrarGeneroActionPerformed
        String generoBorrar=(String) comboGenero.getSelectedItem();
        int r=muestraDialogoSiNo("¿Seguro que quieres borrar el género \""+generoBorrar+"\" de la lista de géneros?");
        // YES_OPTION is the status of the first button, "Si"; any other status leaves the genre
        // list as it was.
        if (r==JOptionPane.YES_OPTION){
            GestionGeneros.removeGenero(generoBorrar);
        }
        // Esta es ya para refrescar el Combo.
        inicializaComboGeneros();
    }//GEN-LAST:event_borrarGeneroActionPerformed
    
    /**
     * Adds the trimmed text of the new-genre field to the store; blank input only shows a message.
     * After adding, the combo is rebuilt and the input field emptied.
     */
    private void añadirGeneroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_añadirGeneroActionPerformed
        String nGen=nGenero.getText().trim();
        if (nGen.compareTo("")==0){
            muestraDialogoInformacion("Primero debes instroducir un Género nuevo en el cuadro de texto \"N. Género\".");
        }else{
            GestionGeneros.addGenero(nGen);
            inicializaComboGeneros();
            nGenero.setText("");
        }

    }//GEN-LAST:event_añadirGeneroActionPerformed
    
    /**
     * The source path is checked to be an existing folder before the search; the whole walk runs
     * on the event thread under the wait cursor.
     */
    private void buscarGruposActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buscarGruposActionPerformed
        File dO=new File(dirOrigen.getText());
        if (!dO.exists() || !dO.isDirectory()){
            muestraDialogoInformacion("El Directorio de Origen no es un directorio válido.");
        }else{
            poneRelojEspera();
            // Reseteo las listas ya que si buscas 2 veces te acumula
            resetListas();
            buscaGruposRecursivo(dO);
            quitaRelojEspera();
        }

    }//GEN-LAST:event_buscarGruposActionPerformed
    
    /**
     * Walks the folder tree depth-first and adds a Grupo for every folder that holds .mp3 files.
     * Subfolders are visited before the folder itself is tested, so a nested folder is listed
     * above its parent: with A and A/B both holding MP3s, B is added before A.
     */
    private void buscaGruposRecursivo(File raiz){
        File files[]=null;
        try{
            // listFiles can throw a SecurityException; any exception here makes the folder and its
            // subtree be skipped.
            files=raiz.listFiles();
        }catch(Exception e){
            return;
        }
        // Si es null es xq no puede acceder a ese fichero o directorio
        if (files==null){
            return;
        }
        // Si no fuera porque vemos si tiene directorios dentro para hacer llamada recursiva, no sería necesario listar más.
        for (int i=0;i<files.length;i++){
            if (files[i].isDirectory()){
                buscaGruposRecursivo(files[i]);
            }
        }
        boolean tieneMP3;
        // The MP3 test is done through Utiles after the recursion; a folder whose only MP3s are in
        // subfolders is not itself added here, though those subfolders are.
        tieneMP3=(Utiles.devuelveFicherosConExtension(raiz, ".mp3").length>0);
        
        if (tieneMP3){
            // The group is named after the folder's last path part, so two folders with the same
            // name in different places appear with the same label.
            Grupo gAux=new Grupo(raiz.getName(),raiz);
            ((DefaultListModel) grupos.getModel()).addElement(gAux);
        }
        
    }
    
    /**
     * Opens the folder chooser and returns the canonical path of the chosen folder, or null when
     * the user cancels or the canonical path cannot be resolved; callers leave their field
     * unchanged on null.
     */
    public String seleccionaDir(){
        int rv=fc.showOpenDialog(this);
        try{
            if (rv==JFileChooser.APPROVE_OPTION) {
                return fc.getSelectedFile().getCanonicalPath();
            }else{
                return null;
            }
        }catch(IOException e){
            return null;
        }
    }
    
    
    private void buscarDirDestinoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buscarDirDestinoActionPerformed
        String aux=seleccionaDir();
        if (aux!=null){
            dirDestino.setText(aux);
        }
    }//GEN-LAST:event_buscarDirDestinoActionPerformed
    
    /**
     * A new source folder makes the found groups stale, so the lists are reset before a new
     * search.
     */
    private void buscarDirOrigenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buscarDirOrigenActionPerformed
        
        String aux=seleccionaDir();
        if (aux!=null){
            dirOrigen.setText(aux);
            
            // Reseteo las listas.
            resetListas();
            buscarGrupos.setEnabled(true);
        }
    }//GEN-LAST:event_buscarDirOrigenActionPerformed
    
    /** Exit the Application */
    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        
        // -------------------------------------------------------------
        // Guardamos las variables necesarias en las Opciones.
        Opciones.setOpcion("DirOrigen",dirOrigen.getText());
        // Keys and value types must match the reads in inicializacionesInterfaz exactly, or the
        // saved state is not found or the casts there fail.
        Opciones.setOpcion("DirDestino",dirDestino.getText());

        // Booleans are stored as objects so they can be cast back to Boolean when the options are
        // read at start-up.
        Opciones.setOpcion("CambiarTags",new Boolean(cambiarTags.isSelected()));
        Opciones.setOpcion("MoverDirDest",new Boolean(moverDirDest.isSelected()));
        Opciones.setOpcion("MoverNoMP3",new Boolean(moverNoMP3.isSelected()));            
        Opciones.setOpcion("RenombrarFichs",new Boolean(renombrarFichs.isSelected()));            
        Opciones.setOpcion("RenombrarCaratulas",new Boolean(renombrarCaratulas.isSelected()));
        // -------------------------------------------------------------
        
        System.exit(0);
    }//GEN-LAST:event_exitForm
    
    /**
     * Wait cursor for long work on the event thread; each caller pairs it with quitaRelojEspera at
     * the end.
     */
    private void poneRelojEspera(){
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    
    private void quitaRelojEspera(){
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Builds the window title in the form NOMBRE, then " v. ", then VERSION.
     */
    public static String nombreAplicacion(){
        return NOMBRE+ " v. "+ VERSION;
    }
    
    /**
     * One-button notice owned by framePrincipal, with the exclamation icon; used for every
     * validation message in this class.
     */
    public static void muestraDialogoInformacion(String mensaje){
        new SimpleDialog(framePrincipal, true, mensaje, new String[] {"Vale"} , "¡Atención!",ICONO_EXCLAMACION,ICONOS_BOTONES_DIALOGOS).show();
    }
    
    
    public static int muestraDialogoSiNo(String mensaje){
        SimpleDialog sD= new SimpleDialog(framePrincipal, true, mensaje, new String[] {"Si","No"} , "¡Atención!",ICONO_INTERROGACION,ICONOS_BOTONES_DIALOGOS);
        sD.show();
        // This is the status of the pressed button, read after the modal dialog closes; callers
        // compare it with JOptionPane.YES_OPTION for "Si".
        return sD.getReturnStatus();
    }
    
    /**
     * Same as muestraDialogoSiNo with a third "Cancelar" button; the returned value is the pressed
     * button's status from SimpleDialog.
     */
    public static int muestraDialogoSiNoCancelar(String mensaje){
        SimpleDialog sD= new SimpleDialog(framePrincipal, true, mensaje, new String[] {"Si","No","Cancelar"} , "¡Atención!",ICONO_INTERROGACION,ICONOS_BOTONES_DIALOGOS);
        sD.show();
        return sD.getReturnStatus();
    }
    
    /**
     * The splash picture is shown while the frame is built, since construction loads images,
     * options and the genre list; it is hidden only after the frame is visible.
     */
    public static void main(String args[]) {
        // The picture is looked up through the program's own class, so it is found on the
        // program's class path.
        SplashWindow sW=new SplashWindow(MP3Organizer.class.getResource("/Graficos/PantallaPresentacion.gif"),false);
        sW.showSplash();
        // framePrincipal is set only here, after construction, so the dialog helpers get their
        // owner from this point on.
        framePrincipal= new MP3Organizer();
        framePrincipal.show();
        sW.hideSplash();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel izquierdo;
    private JLabel jLabel1;
    private JButton buscarGrupos;
    private JScrollPane jScrollPane3;
    /**
     * Holds Grupo objects in a DefaultListModel; gruposMouseClicked and cambiarActionPerformed
     * cast both the model and its values to those types.
     */
    private JList grupos;
    private JPanel superior;
    private JPanel directorios;
    private JPanel jPanel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel6;
    private JButton buscarDirOrigen;
    private JButton buscarDirDestino;
    private JPanel jPanel7;
    private JTextField dirOrigen;
    private JTextField dirDestino;
    private JPanel jPanel1;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JButton options;
    private JButton debug;
    private JPanel abajoDerecha;
    private JPanel abajo;
    private JPanel abajoDentro;
    private JPanel artist;
    private JLabel text;
    private JTextField artista;
    private JScrollPane jScrollPane1;
    private JList listaArtistas;
    private JPanel albu;
    private JLabel jLabel2;
    private JTextField album;
    private JScrollPane jScrollPane4;
    private JList listaAlbumes;
    private JPanel gener;
    private JLabel jLabel3;
    private JTextField genero;
    private JScrollPane jScrollPane5;
    private JList listaGeneros;
    private JComboBox comboGenero;
    private JPanel añ;
    private JLabel jLabel10;
    private JTextField año;
    private JScrollPane jScrollPane2;
    private JList listaAños;
    private JPanel botones;
    private JButton actualizar;
    private JSeparator jSeparator1;
    private JLabel jLabel7;
    private JTextField nGenero;
    private JButton añadirGenero;
    private JButton borrarGenero;
    private JPanel central;
    private JPanel acciones;
    private JCheckBox cambiarTags;
    private JCheckBox moverDirDest;
    private JCheckBox moverNoMP3;
    private JCheckBox renombrarFichs;
    private JCheckBox renombrarCaratulas;
    private JButton cambiar;
    private JSeparator jSeparator2;
    private JLabel jLabel11;
    private JScrollPane jScrollPane6;
    private JTextArea notas;
    /**
     * Its titled border carries the name of the loaded group and is changed by cast in
     * gruposMouseClicked and cambiarActionPerformed.
     */
    private JPanel centro;
    private JPanel infoMp3;
    private JLabel jLabel14;
    private JTextField ruta;
    private JLabel jLabel17;
    private JTextField tamaño;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JTextField duracion;
    private JLabel jLabel9;
    private JLabel jLabel8;
    private JTextField calidad;
    private JPanel pTabla;
    private JScrollPane jScrollPane7;
    /**
     * After inicializaTabla its model is always a ModeloTablaMP3, which every handler casts to
     * before reading or changing songs.
     */
    private JTable tablaCanciones;
    private JPanel jPanel12;
    private JButton listaArriba;
    private JButton listaAbajo;
    private JButton autoNumerar;
    private JButton format;
    private JButton delete;
    // End of variables declaration//GEN-END:variables
    
}
