/*
 * Keeps an ordered list of geometric elements, draws it through an off-screen image, and builds
 * new constructions from elements the user picks. Mouse handlers do not act on the board directly:
 * they send ".md", ".mm" and ".mu" strings through the parent, and procesaMessageRaton acts on
 * strings of that form. Command strings go to procesaMessageAddGeom, which arms a tool through
 * procesaSeleccion; picks then collect in paramBD until their weight reaches nParameter, when
 * generaElemento appends the element and vaciarParamBD resets. verBD writes the list as
 * colon-separated records, and pintaFichero replays such records, with elements referred to by
 * their index in the list.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class VTableroGeo extends  Panel {
	
    /**
     * Negative codes mark tools that edit an existing element instead of building one;
     * procesaSeleccion gives them a need of one pick, and generaElemento handles them without
     * adding anything.
     */
    public static final int CAMBIAR_TEXTO =-1;
    public static final int CAMBIAR_COLOR =-2;
    
    /**
     * Values of ratonState, set from the header of each mouse message in procesaMessageRaton.
     */
    public static final int RATON_UP = 0;
    public static final int RATON_DOWN = 1;
    public static final int RATON_MOVING = 2;
	
    /**
     * Fill colour for the whole visible area in paint; it changes only when cambiarColorActivo
     * gets "?".
     */
    private Color ColorBackground ;
    /**
     * When true, vaciarParamBD leaves the tool armed after each construction, so the same command
     * can be repeated without choosing it again.
     */
    private boolean ContinuarLastCommand = false;
    private boolean labelTexto;
    /**
     * True while a mouse-move message has moved plast with no tool armed; on mouse up it makes
     * procesaMessageRaton end the drag instead of making a new detached point.
     */
    private boolean draging = false;
    /**
     * True while a tool is armed and mouse-down picks go into paramBD instead of grabbing points
     * to drag.
     */
    private boolean waitingParameter=false;
    /**
     * Element type or negative edit code that generaElemento will receive once enough picks have
     * been made.
     */
    private int typeWaitingParameter = 0;
    /**
     * Point that mouse-move messages reposition; mouse down on an active point makes it that
     * point, and a plain click replaces it with a new point that is not in geoBD.
     */
    private vactivePoint plast;
    /**
     * Board coordinates of the last mouse message; new active points from AddActivePoint are
     * placed here.
     */
    int lastx;
    int lasty;
    /**
     * Element list in drawing order; an element's index here is the number that records from verBD
     * and pintaFichero use to refer to it, so removing or reordering entries breaks those
     * references.
     */
    private Vector geoBD;
    /**
     * Previous list kept by ClearPizarra so UnClearPizarra can swap it back; it holds one level
     * only.
     */
    private Vector geoBDBack;
    /**
     * Elements picked for the armed tool, in pick order; generaElemento reads positions 0 to 3
     * from it.
     */
    private Vector paramBD;
    Object lastOB;
    /**
     * Off-screen image for flicker-free painting; created once by initBuffer at the size known
     * then, so a size change needs recalculaDimension.
     */
    Image dobleBuffer;
    Toolkit toolkit;
    /**
     * Pan offset in pixels; paint translates drawing by it, and outgoing mouse coordinates
     * subtract it so messages carry board coordinates.
     */
    int xv = 0, yv = 0;
    private Rectangle r;
    /**
     * Size of the buffer image, taken from the panel bounds or 200 by 200 when the panel has no
     * size yet.
     */
    int maxy, maxx;
    Graphics miCG;
    /**
     * References kept by the sample constructions in ejemplo and ejemplo1.
     */
    vPerp3P h1, h2, h3;
    vLine2P lin2p1, lin2p2, lin2p3, lin2p4;
    vCircle3P c1, c2;
    vactivePoint p1, p2, p3, p4, p5;
    vMidPoint mp1,mp2, mp3, mp4, mp5, mp6;
    vBaricenter Ba;
    int ratonState;
    /**
     * Pick weight the armed tool needs; procesaSeleccion sets it to 1 for edit codes and to
     * vElementGeom.getNParameter for constructions.
     */
    private int nParameter; // numero de parametros

    /**
     * Pixels moved by each ".wup", ".wdo", ".wle" or ".wri" message.
     */
    int panOffset = 4;
    /**
     * Records collected between procesaMessageBDInitBuff and procesaMessageBDPaintBuff, then
     * replayed together by pintaFichero.
     */
    Vector buffAux = new Vector();
    
    /**
     * Per-kind counters give the numbers in automatic names such as "M3" or "Ir2"; each one grows
     * only when labelTexto is on and a name is made, and initCount sets them back to zero when the
     * board is cleared.
     */
    int  pIcrcount = 0; //intercr 
    int  pI2rcount = 0; //interc2r 
    int  pI2ccount = 0; // interc2c
    int  pcount = 0; //puntos
    int  pmcount = 0;//puntos medios
    int  pbcount = 0;//baricentros
    int  pcuacount = 0;//cuadricentros
    int  pl2count = 0;//recta 2 puntos
    int  pcdcount = 0;//circulo diametro
    int  pccrcount = 0;//circulo cr
    int  pc3pcount = 0;//circulo 3p
    int  pp3pcount = 0;//perp point-rect
    int  rTanPCcount = 0;//rect tan pc
    int rBisectrizcount = 0;//bisectriz
    int rPerpLinByPCount = 0;//rect perp
    int rParalelaCount = 0;//rect paralela
    int inversionCount=0;

    int actNParameter = 0;
    
    /**
     * Sender name placed in every mouse message this panel sends.
     */
    private String miUserName = "anonymus";

    /**
     * Toggled by the J key; when true, paint draws the three credit strings over the board.
     */
    boolean verCreditos = false;
    private final String AUTHOR = "Pedro Ficticio Modelo";
    private final String GRUPO = "Sample Drawing Lab (SDL)";
    private final String UNIVERSIDAD = "INSTITUTO EJEMPLO (IE)";
    /**
     * May be null, as with the no-argument constructor; every call on it is guarded by a null
     * check.
     */
    VPizarra parent;
 
    
    /**
     * Name that a CAMBIAR_TEXTO pick gives to its element when generaElemento runs.
     */
    String nombreActivo;
    /**
     * Stores the name for the next rename; a null name becomes a single space.
     */
    public void cambiarNombreElemento(String nm) {
        if (nm != null) {
            nombreActivo = nm;
        } else {
            nombreActivo = " ";
        }
    }

    /**
     * "?" turns the current colour index into the background; any other text becomes the new
     * colour index and arms CAMBIAR_COLOR with a need of one pick, so the next element clicked is
     * recoloured. Text that does not parse, such as "x", gives index 1 and is logged; a null
     * argument throws from equals.
     */
    public void cambiarColorActivo(String col) {
        if (col.equals("?")) {
        	
        	ColorBackground = VHerramColor.getColorN (nColActivo);
            repaint();
        } else {
            try {
                nColActivo = Integer.parseInt(col);
            } catch (Exception e) {
                nColActivo = 1;
                System.out.println("Error: cambiarColor: parseInt: (" + col + ") evt:" + e);
            }
            setWaitingParameter(true);
            setTypeWaitingParameter(CAMBIAR_COLOR);
            nParameter = 1;
            actNParameter = 0;
            // Lets the parent show the colour now active.
            if (parent != null) parent.cambiarInterfaceColorActivo(nColActivo);
        }
    }
    
    public boolean isContinuarLastCommand() {
		return ContinuarLastCommand;
	}

	public void setContinuarLastCommand(boolean newstate) {
		ContinuarLastCommand = newstate;
	}

	public boolean isDraging() {
		return draging;
	}

	public void setDraging(boolean dr) {
		this.draging = dr;
	}

    /**
     * Pans accumulate, so four ".wri" messages with panOffset 4 give xv = 16 until resetView.
     */
    void panX(int x) {
        xv += x;
    }

    void panY(int y) {
        yv += y;
    }

    /**
     * Colour index given to every new element and stored with it as its colour ID string, so verBD
     * can write it out.
     */
    private int nColActivo = 1;
    /**
     * Set by the ".sc0", ".sc1" and ".sc2" messages.
     */
    private boolean seleccionarObjeto = false;


    /**
     * Appends a point built elsewhere without naming it or repainting; pintaFichero uses it while
     * replaying records and repaints once at the end.
     */
    void AddActivePoint(vactivePoint p) {
        geoBDaddElement(p);
    }
    

    /**
     * Creates an active point at the last mouse position; its id is geoBD.size() taken before the
     * add, which equals the index it gets, and it is named "P" plus a count only when labels are
     * on.
     */
    void AddActivePoint() {
        geoBDaddElement(new vactivePoint(lastx, lasty, 1, geoBD.size()));
        if (isLabelTexto()) {
            pcount++;
            ((vElementGeom) geoBD.lastElement()).setNombre("P" + pcount);
        }
        repaint();
    }

    /**
     * Removes the newest element; on an empty list lastElement throws NoSuchElementException,
     * which procesaMessageAddGeom catches and logs. Counters are not lowered, so the next
     * automatic name keeps counting up.
     */
    public void ClearLastElement() {
        geoBD.removeElement(geoBD.lastElement());
        repaint();
    }

    /**
     * The old list is kept for UnClearPizarra and the naming counters restart, so new names begin
     * again at 1.
     */
    public void ClearPizarra() {
        geoBDBack = geoBD;
        geoBD = new Vector();
        initCount();
        repaint();
    }

    /**
     * Swaps current and kept lists, so calling it twice returns to the cleared board; the counters
     * are left as they are.
     */
    public void UnClearPizarra() {
        Vector tmp = geoBD ;
        geoBD = geoBDBack;
        geoBDBack = tmp;        
        repaint();

    }

    /**
     * The vectors must exist before verEjemplo, because the sample is added through
     * geoBDaddElement; the board starts with sample 1 and a white background.
     */
    public VTableroGeo(VPizarra parent) {
        super();
        this.parent = parent;
        setup();
        setSize(new Dimension(100,100));
        geoBD = new Vector();
        geoBDBack = new Vector();
        paramBD = new Vector();
        plast = new vactivePoint(10.0, 10.0, 1 , 0);
        verEjemplo(1);
        ColorBackground = new Color(255, 255, 255);
    }
    
    /**
     * Same setup as the other constructor with no parent, so no messages are sent and mouse
     * handlers do nothing.
     */
    public VTableroGeo() {
        super();
        this.parent = null;
        setup();
        setSize(new Dimension(100, 100));
        geoBD = new Vector();
        geoBDBack = new Vector();
        paramBD = new Vector();
        plast = new vactivePoint(10.0, 10.0, 1, 0);
        verEjemplo(1);
        ColorBackground = new Color(255, 255, 255);

        try {
            jbInit(); 
          } catch(Exception e) {
            e.printStackTrace();
       }
        
    }
    
    
    private void jbInit() throws Exception {
    }
    
    /**
     * Builds a triangle A, B, C with its barycenter, side midpoints, the circle through the
     * vertices, the circle through the midpoints, the side lines, three vPerp3P elements and a
     * separate line D-E. The list is emptied first, so the running count used as each id equals
     * the element's index.
     */
    private void ejemplo(){
    	  int count=0;
          if (geoBD.size()>0) geoBD.removeAllElements();

          geoBDaddElement(p1 = new vactivePoint(100.0, 50.0, 1, "A", count++));
          geoBDaddElement(p2 = new vactivePoint(200.0, 150.0, 1, "B" , count++));
          geoBDaddElement(p3 = new vactivePoint(100.0, 150.0, 1, "C", count++));
          geoBDaddElement(Ba = new vBaricenter(p1, p2, p3, count++));
          geoBDaddElement(mp1 = new vMidPoint(p1, p2, count++));
          geoBDaddElement(mp2 = new vMidPoint(p2, p3, count++));
          geoBDaddElement(mp3 = new vMidPoint(p3, p1, count++));
          geoBDaddElement(c1 = new vCircle3P(p1, p2, p3, count++));
          geoBDaddElement(c2 = new vCircle3P(mp1, mp2, mp3, count++));
          geoBDaddElement(lin2p1 = new vLine2P(p1, p2, count++));
          geoBDaddElement(lin2p2 = new vLine2P(p2, p3, count++));
          geoBDaddElement(lin2p3 = new vLine2P(p3, p1, count++));
          geoBDaddElement(h1 = new vPerp3P(p1, p2, p3, count++));
          geoBDaddElement(h2 = new vPerp3P(p2, p3, p1, count++));
          geoBDaddElement(h3 = new vPerp3P(p3, p1, p2,count++));
          geoBDaddElement(p4 = new vactivePoint(10.0, 10.0, 1, "D", count++));
          geoBDaddElement(p5 = new vactivePoint(10.0, 50.0, 1, "E", count++));
          geoBDaddElement(lin2p4 = new vLine2P(p4, p5, count++));
          lastOB = h3;
    	
    }

    /**
     * Builds a quadrilateral A, B, C, D with its sides and diagonals, the midpoints of sides and
     * diagonals, and lines between those midpoints in several colours. Ids come from geoBD.size()
     * before each add, so each equals the element's index.
     */
    private void ejemplo1(){
        int count=0;
        if (geoBD.size()>0) geoBD.removeAllElements();
        geoBDaddElement(p1 = new vactivePoint(100.0, 50.0,  1,"A", geoBD.size()));
        geoBDaddElement(p2 = new vactivePoint(20.0, 100.0,1, "B", geoBD.size()));
        geoBDaddElement(p3 = new vactivePoint(20.0, 150.0,1, "C", geoBD.size()));
        geoBDaddElement(p4 = new vactivePoint(100.0, 150.0,1, "D", geoBD.size()));

        geoBDaddElement(new vLine2P(p1, p2, geoBD.size()));
        geoBDaddElement(new vLine2P(p2, p3, geoBD.size()));
        geoBDaddElement(new vLine2P(p3, p4, geoBD.size()));
        geoBDaddElement(new vLine2P(p4, p1, geoBD.size()));
        geoBDaddElement(new vLine2P(p1, p3, geoBD.size()));
        geoBDaddElement(new vLine2P(p4, p2, geoBD.size()));
        
        geoBDaddElement(mp1 = new vMidPoint(p1,p2, geoBD.size()));
        geoBDaddElement(mp2 = new vMidPoint(p2,p3, geoBD.size()));
        geoBDaddElement(mp3 = new vMidPoint(p3,p4, geoBD.size()));
        geoBDaddElement(mp4 = new vMidPoint(p4,p1, geoBD.size()));
        geoBDaddElement(mp5 = new vMidPoint(p1,p3, geoBD.size()));
        geoBDaddElement(mp6 = new vMidPoint(p4,p2, geoBD.size()));
        // Red line through the midpoints of the two diagonals.
        geoBDaddElement(new vLine2P(mp5, mp6, geoBD.size())); ((vElementGeom)geoBD.lastElement()).setColor(Color.red);
        
        
        
        // Lines joining consecutive side midpoints, then the two lines across them in grey.
        geoBDaddElement(new vLine2P(mp1, mp2, geoBD.size()));
        geoBDaddElement(new vLine2P(mp2, mp3, geoBD.size()));
        geoBDaddElement(new vLine2P(mp3, mp4, geoBD.size()));
        geoBDaddElement(new vLine2P(mp4, mp1, geoBD.size()));
        geoBDaddElement(new vLine2P(mp1, mp3, geoBD.size())); ((vElementGeom)geoBD.lastElement()).setColor(Color.gray);
        geoBDaddElement(new vLine2P(mp2, mp4, geoBD.size())); ((vElementGeom)geoBD.lastElement()).setColor(Color.gray);
        
        // Orange lines join two opposite side midpoints to both diagonal midpoints, and the blue
        // lines below do the same for the other pair.
        geoBDaddElement(new vLine2P(mp2, mp5, geoBD.size()));  ((vElementGeom)geoBD.lastElement()).setColor(Color.orange);
        geoBDaddElement(new vLine2P(mp2, mp6, geoBD.size()));  ((vElementGeom)geoBD.lastElement()).setColor(Color.orange);
        geoBDaddElement(new vLine2P(mp4, mp5, geoBD.size()));  ((vElementGeom)geoBD.lastElement()).setColor(Color.orange);
        geoBDaddElement(new vLine2P(mp4, mp6, geoBD.size()));  ((vElementGeom)geoBD.lastElement()).setColor(Color.orange);
        
        geoBDaddElement(new vLine2P(mp1, mp5, geoBD.size())); ((vElementGeom)geoBD.lastElement()).setColor(Color.blue);
        geoBDaddElement(new vLine2P(mp1, mp6, geoBD.size()));  ((vElementGeom)geoBD.lastElement()).setColor(Color.blue);
        geoBDaddElement(new vLine2P(mp3, mp5, geoBD.size())); ((vElementGeom)geoBD.lastElement()).setColor(Color.blue);
        geoBDaddElement(new vLine2P(mp3, mp6, geoBD.size()));  ((vElementGeom)geoBD.lastElement()).setColor(Color.blue);
        
        // Last line added, kept as lastOB.
        lastOB = geoBD.lastElement();
        
  }    
  
    
    /**
     * Builds the element for one tool from the picks in paramBD and appends it to geoBD. Most
     * branches accept a picked line in place of its two end points, through getP1 and getP2. An
     * early return means the picks did not fit the tool: nothing is added, coloured or named, and
     * the caller still clears the picks. When generado ends false, the colouring, naming and sound
     * steps at the end are skipped. paramBD must not be empty for the branches that read position
     * 0.
     */
    private void generaElemento(int elemtipo) {
    	boolean generado = true;
    	String texto = "";
    	
        boolean hasMoreElements = false;
    	int t1, t2;
    	switch (elemtipo) {
            // Renames and recolours change the first pick only, so generado is false and no new
            // element is coloured.
            case CAMBIAR_TEXTO:
                ((vElementGeom) paramBD.elementAt(0)).setNombre(nombreActivo);
                generado = false;
                break;
            case CAMBIAR_COLOR:
                ((vElementGeom)paramBD.elementAt(0)).setColor(VHerramColor.getColorN (nColActivo));
                ((vElementGeom)paramBD.elementAt(0)).setColorID ( String.valueOf( nColActivo )) ;
                generado = false;
                break;
            // A picked line gives the midpoint of its end points; otherwise exactly two picks are
            // needed.
            case vElementGeom.vMidPoint:
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vMidPoint ( ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
            	} else{
                    if (paramBD.size()==2) { geoBDaddElement(new vMidPoint ( paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size())); } else return;                  
                }
                if (isLabelTexto()) {pmcount++;  texto = "M" + pmcount;}
                break;
            case vElementGeom.vBaricenter:
                // Needs three picks; fewer, as a line and a point, add nothing.
                if (paramBD.size() < 3) return;
                // Vertices are passed in pick order.
                geoBDaddElement(new vBaricenter ( paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));
                if (isLabelTexto()) {pbcount++;  texto = "Ba" + pbcount;}
                break;
            // Needs four picks in pick order; fewer add nothing.
            case vElementGeom.vCuadricenter:
                if (paramBD.size() < 4) return;
                geoBDaddElement(new vCuadricenter ( paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2) , paramBD.elementAt(3), geoBD.size()));
                if (isLabelTexto()) {pcuacount++; texto = "B4" + pcuacount;}
                break;
            // Needs exactly two picks; with any other count nothing is added and the counter does
            // not change.
            case vElementGeom.vLine2Point:
                if (paramBD.size() == 2) {
                    geoBDaddElement(new vLine2P(paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));
                    if (isLabelTexto()) {pl2count++;  texto = "l"+ pl2count;}
                } else
                    generado = false;   
                break;
            // Centre and radius point come from a picked line's end points or from the first two
            // picks, in that order.
            case vElementGeom.vCircleCR:
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vCircleCR ( ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
                } else{
                    if (paramBD.size()==2) { geoBDaddElement(new vCircleCR ( paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size())); } else return;                  
                }
            	if (isLabelTexto()) {pccrcount++;  texto = "Oc" + pccrcount;}
                break;
            case vElementGeom.vCircleDiam:
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vCircleDiam ( ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
                } else{
                    if (paramBD.size()<2) return; 
                    geoBDaddElement(new vCircleDiam( paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));                   
                }
            	if (isLabelTexto()) {pcdcount++;  texto = "Od" + pcdcount;}
                break;
            // Three picks give the circle through them; with two picks, one must be a line, whose
            // end points come first and the other pick last.
            case vElementGeom.vCircle3P:
                if (paramBD.size()==3) {
                    geoBDaddElement(new vCircle3P( paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));                    
                }else   if (paramBD.size()==2) {
                	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                		geoBDaddElement(new vCircle3P( ((vElementGeom)paramBD.elementAt(0)).getP1() , ((vElementGeom)paramBD.elementAt(0)).getP2() , paramBD.elementAt(1), geoBD.size() ));
                	}else {
                		if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                    		geoBDaddElement(new vCircle3P( ((vElementGeom)paramBD.elementAt(1)).getP1() , ((vElementGeom)paramBD.elementAt(1)).getP2() , paramBD.elementAt(0), geoBD.size() ));
                    	}else return;
                	}                	
                } else return; 
                if (isLabelTexto()) {pc3pcount++;  texto = "O" + pc3pcount;}
                break;
            // Intersection of two lines given as four points: four point picks, a line with two
            // points in any order, or two lines. A line in third place passes its end points as P2
            // then P1, unlike the other places.
            case vElementGeom.vI2r:
            	    if (paramBD.size()==4) {
                        geoBDaddElement(new vInter2r(paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2) , paramBD.elementAt(3), geoBD.size()));
            	    }else  if (paramBD.size()==3) {
                    	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    		geoBDaddElement(new vInter2r( ((vElementGeom)paramBD.elementAt(0)).getP1() , ((vElementGeom)paramBD.elementAt(0)).getP2() , paramBD.elementAt(1) ,  paramBD.elementAt(2), geoBD.size() ));
                    	}else {
                    		if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                        		geoBDaddElement(new vInter2r( ((vElementGeom)paramBD.elementAt(1)).getP1() , ((vElementGeom)paramBD.elementAt(1)).getP2() , paramBD.elementAt(0) , paramBD.elementAt(2), geoBD.size()));
                        	}else {
                        		if (((vElementGeom)paramBD.elementAt(2)).getMainTipo() == vElementGeom.vLine) {
                            		geoBDaddElement(new vInter2r( ((vElementGeom)paramBD.elementAt(2)).getP2() , ((vElementGeom)paramBD.elementAt(2)).getP1() , paramBD.elementAt(0) , paramBD.elementAt(1), geoBD.size()));
                            	}else return;

                        	}
                    	}                	
                }else  if (paramBD.size()==2) {
                    	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine &&  ((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                    		geoBDaddElement(new vInter2r( ((vElementGeom)paramBD.elementAt(0)).getP1() , ((vElementGeom)paramBD.elementAt(0)).getP2() , ((vElementGeom)paramBD.elementAt(1)).getP1() , ((vElementGeom)paramBD.elementAt(1)).getP2(), geoBD.size() ));
                    	}else return;
                	} else return;
               if (isLabelTexto()) {pI2rcount++;  texto = "Ir" + pI2rcount;}
                break;
            // Both of the first two picks must be circles; otherwise nothing is added.
            case vElementGeom.vI2c:
                    t1 = ((vElementGeom)paramBD.elementAt(0)).getMainTipo();
                    t2 = ((vElementGeom)paramBD.elementAt(1)).getMainTipo();
                    if (t1 == vElementGeom.vCircle && t2 == vElementGeom.vCircle ){
                        geoBDaddElement(new vInter2c(paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));
                    } else  return;  
                if (isLabelTexto()) {pI2ccount++;  texto = "Ic" + pI2ccount;}
                break;
                
            // Two picks must be a line and a circle in either order. Three picks are taken as two
            // points and a circle, and the circle is always moved to the last argument; for
            // example picks (circle, A, B) become vIntercr(B, A, circle).
            case vElementGeom.vIcr:
                if (paramBD.size()==2) {
                	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                        geoBDaddElement(new vIntercr( ((vElementGeom)paramBD.elementAt(0)).getP2() , ((vElementGeom)paramBD.elementAt(0)).getP1() , paramBD.elementAt(1), geoBD.size()));
                	}else {
                    	if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                    		geoBDaddElement(new vIntercr( ((vElementGeom)paramBD.elementAt(1)).getP1() , ((vElementGeom)paramBD.elementAt(1)).getP2() , paramBD.elementAt(0), geoBD.size() ));
                    	}else return;
                	}                	
                        } else if (paramBD.size()==3) {  
                            t1 = ((vElementGeom)paramBD.elementAt(0)).getMainTipo();    
                            t2 = ((vElementGeom)paramBD.elementAt(1)).getMainTipo();    
                            int t3 = ((vElementGeom)paramBD.elementAt(2)).getMainTipo();    

                            if (t1 == vElementGeom.vCircle){
                                    geoBDaddElement(new vIntercr( paramBD.elementAt(2) , paramBD.elementAt(1) , paramBD.elementAt(0)  , geoBD.size()));                    
                            }else   if (t2 == vElementGeom.vCircle){
                                    geoBDaddElement(new vIntercr( paramBD.elementAt(0), paramBD.elementAt(2) , paramBD.elementAt(1) , geoBD.size()));
                                } else   if (t3 == vElementGeom.vCircle){
                                    geoBDaddElement(new vIntercr(paramBD.elementAt(1), paramBD.elementAt(0) , paramBD.elementAt(2), geoBD.size()));
                            } else return;
                            } else return;
                if (isLabelTexto()) {pIcrcount++;  texto = "Icr" + pIcrcount;}
                break;        
            // A picked line in first or second place supplies the last two arguments and the other
            // pick comes first; otherwise three picks are used in order.
            case vElementGeom.vPerp3P:
                System.out.println("P3P puntos " );
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vPerp3P ( paramBD.elementAt(1) , ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
                } else{
                	if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                        geoBDaddElement(new vPerp3P ( paramBD.elementAt(0) , ((vElementGeom) paramBD.elementAt(1)).getP1(), ((vElementGeom) paramBD.elementAt(1)).getP2(), geoBD.size()));
                    }else{
                        System.out.println("generando p3p");
                        geoBDaddElement(new vPerp3P(paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));                  
                }}
                if (isLabelTexto()) {pp3pcount++;  texto = "H" + pp3pcount;}
                break;
            // Same pick handling as vPerp3P; its names use the prefix "r" with rPerpLinByPCount.
            case vElementGeom.vPerp3PEnd:
                System.out.println("vP3PEND puntos " );
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vPerp3PEnd ( paramBD.elementAt(1) , ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
                } else{
                	if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                        geoBDaddElement(new vPerp3PEnd( paramBD.elementAt(0) , ((vElementGeom) paramBD.elementAt(1)).getP1(), ((vElementGeom) paramBD.elementAt(1)).getP2(), geoBD.size()));
                    }else{
                        System.out.println("generando p3pendEND");
                        geoBDaddElement(new vPerp3PEnd(paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));                  
                }}
                if (isLabelTexto()) {rPerpLinByPCount++;  texto = "r" + rPerpLinByPCount;}
                break;

            // Same pick handling as vPerp3P.
            case vElementGeom.vParalela3P:
                System.out.println("vParalela puntos " );
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vParalela ( paramBD.elementAt(1) , ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
                } else{
                	if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                        geoBDaddElement(new vParalela ( paramBD.elementAt(0) , ((vElementGeom) paramBD.elementAt(1)).getP1(), ((vElementGeom) paramBD.elementAt(1)).getP2(), geoBD.size()));
                    }else{
                        System.out.println("generando vParalela");
                        geoBDaddElement(new vParalela(paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));                  
                }}
                if (isLabelTexto()) {rParalelaCount++;  texto = "r" + rParalelaCount;}
                break;
            // Same pick handling as vParalela3P, and it also names with "r" and rParalelaCount, so
            // parallels of both kinds share one numbering.
            case vElementGeom.vParalelaCota:
                System.out.println("vParalelaCota puntos " );
            	if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine) {
                    geoBDaddElement(new vCotaParalela ( paramBD.elementAt(1) , ((vElementGeom) paramBD.elementAt(0)).getP1(), ((vElementGeom) paramBD.elementAt(0)).getP2(), geoBD.size()));
                } else{
                	if (((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                        geoBDaddElement(new vCotaParalela ( paramBD.elementAt(0) , ((vElementGeom) paramBD.elementAt(1)).getP1(), ((vElementGeom) paramBD.elementAt(1)).getP2(), geoBD.size()));
                    }else{
                        System.out.println("generando vParalelaCota");
                        geoBDaddElement(new vCotaParalela(paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));                  
                }}
                if (isLabelTexto()) {rParalelaCount++;  texto = "r" + rParalelaCount;}
                break;
               
            // Needs two picks with at least one circle; the whole pick vector is passed, and
            // hasMoreElements makes the end step add the element's helper points.
            case vElementGeom.vRectaTanPC:
                if (paramBD.size() == 2) {
                    if (((vElementGeom) paramBD.elementAt(0)).getMainTipo() == vElementGeom.vCircle || ((vElementGeom) paramBD.elementAt(1)).getMainTipo() == vElementGeom.vCircle) {
                        geoBDaddElement(new vRectaTanPC( paramBD, geoBD.size()));
                        hasMoreElements = true;
                        if (isLabelTexto()) {rTanPCcount++;  texto = "t" + rTanPCcount;}
                    } else
                    generado = false;  
                } else generado = false;
                break;
            // Four point picks or two line picks give a bisector; three picks add nothing and
            // wait. Only the two-line branch makes an automatic name.
            case vElementGeom.vBisectriz:
                if (paramBD.size() == 4) {
                   geoBDaddElement(new vBisectriz(paramBD.elementAt(0), paramBD.elementAt(1) , paramBD.elementAt(2) , paramBD.elementAt(3) , geoBD.size()));
                   hasMoreElements = true;
                   generado = true;
                } else if (paramBD.size() == 3) {
                    generado = false;
                }
                else if (paramBD.size() == 2) {
                    if (((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vLine && ((vElementGeom)paramBD.elementAt(1)).getMainTipo() == vElementGeom.vLine) {
                        geoBDaddElement(new vBisectriz( ((vElementGeom)paramBD.elementAt(0)).getP1() , ((vElementGeom)paramBD.elementAt(0)).getP2() , ((vElementGeom)paramBD.elementAt(1)).getP1() , ((vElementGeom)paramBD.elementAt(1)).getP2(), geoBD.size() ));
                        hasMoreElements = true;
                        generado = true;
                        if (isLabelTexto()) {rBisectrizcount++;  texto = "v" + rBisectrizcount;}
                    }else {
                        generado = false;
                    }
                }                   
                break;
            // The inversion is built with no arguments when there are no picks or the first pick
            // is a circle.
            case vElementGeom.vInversion:
            	// A board line "501" has no picks: it rebuilds the inversion.
            	if (paramBD.isEmpty() || ((vElementGeom)paramBD.elementAt(0)).getMainTipo() == vElementGeom.vCircle) {
                    geoBDaddElement(new vInversion( ));
            	} else generado = false;
            	break;
            // Helper points cannot be generated as a tool; the method returns with nothing added.
            case vElementGeom.vauxPoint: return;
            default:
                generado = false;
                System.out.println("no puedo generar elemento tipo 0");

            }
            
            // Colour, colour ID and name go to the last element of geoBD, which is the one just
            // added by the case above.
            if (generado) {
                        ((vElementGeom)geoBD.lastElement()).setColor(VHerramColor.getColorN (nColActivo));
                        ((vElementGeom)geoBD.lastElement()).setColorID(String.valueOf( nColActivo)) ;
                        if (isLabelTexto()) ((vElementGeom)geoBD.lastElement()).setNombre(texto);
                        if (parent!= null) parent.playSonido(2);
                        
                        System.out.println("Puntos asociados?");
                        // For tangents and bisectors, each item in the new element's getElements
                        // vector is wrapped in a vauxPoint and appended with its index as id;
                        // mouse down accepts the vaux main type, so these helper points can be
                        // picked later.
                        if (hasMoreElements) {
                        	// puntos auxiliares asociados al nuevo elemento
                        	Enumeration e = ((vElementGeom)geoBD.lastElement()).getElements().elements();
                        	while (e.hasMoreElements()) {
                        		Object OB = e.nextElement();
                        		System.out.println("Puntos asociados SI..." + OB );
                        		geoBDaddElement( new vauxPoint( OB , geoBD.size()));
                        	}
                        }
            }
    }
    
    /**
     * Every addition to the list goes through here, which logs the new size.
     */
    void geoBDaddElement(Object ob) {
        geoBD.addElement(ob);
        System.out.println("TOTAL BD : " + geoBD.size());
    }
    
    /**
     * Fixed 200 by 200 preferred size, which is also the fallback buffer size in initBuffer.
     */
    public Dimension getPreferredSize() {
        return new Dimension(200, 200);
    }

    int getRatonState() {
        return ratonState;
    }

    public int getTypeWaitingParameter() {
        return typeWaitingParameter;
    }
    
    
    public void hiliteButtom(int nb ) {
        if (parent != null)  parent.hiliteButtom(nb);
    }
    

    /**
     * Reads the current bounds but makes the image only when none exists; a panel with no size
     * yet, as before layout, gets a 200 by 200 buffer.
     */
    public void initBuffer() {
        r = getBounds();
        maxy = r.height;
        maxx = r.width;
        if (maxx <= 0 || maxy <= 0) {
            maxy = 200;
            maxx = 200;
        }
        if (dobleBuffer == null) {
            dobleBuffer = createImage(maxx, maxy);
        }
    }

    void initCount() {
        rBisectrizcount = 0;
        pI2rcount =0;
        pIcrcount =0;
        pI2ccount=0; 
            pcount=0;
            pmcount=0;//puntos medios
            pbcount=0;//baricentros
            pcuacount=0;//cuadricentros
            pl2count=0;//recta 2 puntos
            pcdcount=0;//circulo diametro
            pccrcount=0;//circulo cr
            pc3pcount=0;//circulo 3p
            pp3pcount=0;//perp point-rect
            rTanPCcount=0;//rect tan pc
            rPerpLinByPCount=0;//rect perp
            rParalelaCount =0 ;
            inversionCount=0;
    }
    
    public boolean isLabelTexto() {
        return labelTexto;
    }

    
    public boolean isWaitingParameter() {
        return waitingParameter;
    }
    
    
    /**
     * J or j toggles the credits; every key causes a repaint and is reported as handled.
     */
    public boolean keyDown(Event evt, int key) {
        System.out.println("keyDown " + key + "   " + evt.toString());
        
        // 'J' o 'j' muestra u oculta los creditos
        if ( (key == 'J')  || (key == 'j') ) {
            verCreditos = !verCreditos;
        }
        repaint();
        return true;
    }
    
    
    /**
     * A meta-down click is sent as button 1 and any other as 2. Coordinates are turned into board
     * space: a click at 50,40 with xv 4 and yv 0 sends ".md:anonymus:46:40:2" under the default
     * user name.
     */
    public boolean mouseDown(Event evt, int mx, int my) {
        int ratonBoton = (evt.metaDown() ? 1 : 2 );
        if (parent != null) {
            parent.sendMessage( ".md:" +  miUserName  + ":" + (mx - xv) + ":"
                            + (my - yv) + ":" + ratonBoton);
        }
        return true;
    }

    
    /**
     * Sends the drag position in board space; procesaMessageRaton treats it as a move.
     */
    public boolean mouseDrag(Event evt, int mx, int my) {
        if (parent != null) {
            parent.sendMessage( ".mm:" +  miUserName  + ":" + (mx - xv) + ":" + (my - yv));
        }
        return true;
    }

    
    /**
     * Sends the release position in board space; procesaMessageRaton may then build the armed
     * construction.
     */
    public boolean mouseUp(Event evt, int mx, int my) {
        if (parent != null) {
            parent.sendMessage( ".mu:" +  miUserName  + ":" + (mx - xv) + ":" + (my - yv));
        }
        return true;
    }

    
    /**
     * The buffer is translated by the pan, so the fill starts at -xv, -yv to cover exactly the
     * visible area. A red cross marks the last mouse position, then each element paints itself in
     * list order, so later elements cover earlier ones. The credits go straight onto the screen
     * graphics after the buffer is copied.
     */
    public void paint(Graphics g) {
    	if (g == null) {
    		System.out.println("Error: No se encuentran graficos en VTableroGeo");
    		return;
    	}
        initBuffer();
        Enumeration e;
        miCG = dobleBuffer.getGraphics();
        miCG.translate(xv, yv);
        miCG.setColor(ColorBackground);
        miCG.fillRect(-xv, -yv, maxx, maxy);
        
        
        miCG.setColor(Color.red);
        // cruz en la posicion del raton
        miCG.drawLine(xraton, yraton - 5, xraton, yraton + 5);
        miCG.drawLine(xraton - 5, yraton, xraton + 5, yraton);

        e = geoBD.elements();
        while (e.hasMoreElements()) {
            Object OB = e.nextElement();
            ((vElementGeom) OB).paint(miCG);
            }

        pintaMarco (miCG);
        miCG.dispose();
        if (dobleBuffer != null) {
            g.drawImage(dobleBuffer, 0, 0, this);
        }
        if (verCreditos) verCreditos (g);
        g.dispose();
    }

    
    /**
     * Rebuilds the board from records: the current list moves to the undo slot, then each record
     * is applied by its first token. It can be a colour change, a rename, an active point, or a
     * construction whose remaining tokens are indexes of elements built earlier. Records from
     * verBD list elements in index order, so each index points to an element already rebuilt.
     */
    public void pintaFichero(Vector buff) {
        ClearPizarra();        
        Enumeration e4 = buff.elements();
        while (e4.hasMoreElements()) {
            Object OB = e4.nextElement();
            StringTokenizer strOk = new StringTokenizer((String) OB, ":");
            // The type is parsed as a Double, so "3" and "3.0" both give 3.
            int tipo = ( new Double(strOk.nextToken()) ).intValue();
            // Record form is type, element index, colour ID; a bad index or missing token is
            // ignored and the record has no effect.
            if (tipo == vElementGeom.ordenCambiarColorAObjeto) {
                try {
                    String nob = strOk.nextToken();                    
                    Object OBelem = geoBD.elementAt(Integer.parseInt(nob));
                    String str = strOk.nextToken();
                    ((vElementGeom)OBelem).setColorID(str);                                
                    nColActivo = Integer.parseInt(str);
                    ((vElementGeom)OBelem).setColor(VHerramColor.getColorN (nColActivo));
                } catch (Exception ex) {}
            } else if (tipo == vElementGeom.ordenCambiarNombreAObjeto) {
                try {
                    String nob = strOk.nextToken();                    
                    Object OBelem = geoBD.elementAt(Integer.parseInt(nob));
                    String str = strOk.nextToken();
                    ((vElementGeom)OBelem).setNombre (str);
                } catch (Exception ex) {}
            } else if (tipo == vElementGeom.vactivePoint) {
               plast = new vactivePoint( lastx = (new Double(strOk.nextToken())).intValue(),
                            lasty = (new Double(strOk.nextToken())).intValue(), 1, geoBD.size() );
               AddActivePoint(plast);                
            } else {
                // Arms the tool as a click would, fills paramBD from the index tokens, builds at
                // once and clears the picks; tokens that do not parse or point past the list end
                // are skipped.
                actNParameter = 0;
                procesaSeleccion (tipo);
                String st = "?";
                while (strOk.hasMoreTokens()) 
                        try {
                            st = strOk.nextToken();
                            int index = Integer.parseInt( st);
                            paramBD.addElement(geoBD.elementAt(index));                            
                        } catch (Exception ex) {};
                generaElemento(getTypeWaitingParameter());
                vaciarParamBD();
            }                
        }        
        repaint();
    }
    
    
    /**
     * Draws a one-pixel black border along the visible edges; coordinates subtract the pan because
     * the graphics are translated by it.
     */
    void pintaMarco(Graphics g) {
        g.setColor(Color.black);
        g.drawLine(-xv,-yv,(maxx-xv-1),-yv);
        g.drawLine(-xv,-yv,-xv,(maxy-yv-1));
        g.drawLine((-xv+maxx-1),-yv,(maxx-xv-1),(maxy-yv-1));
        g.drawLine(-xv,(maxy-yv-1),(maxx-xv),(maxy-yv-1));
    }
    
    
    public void print(Frame fr) {
    }
    

    /**
     * The vector from verBD is dropped; the effect is the records sent to the parent.
     */
    public void procesaFichero() {
        verBD();        
    }

    
    /**
     * Dispatches one command by its header: tool headers arm a tool, and the others clear, undo,
     * recolour, rename, zoom the point squares, pan, or set how tools repeat. A header that needs
     * an argument, such as ".scc" or ".stl", throws NoSuchElementException when it is missing, and
     * that is caught and logged below.
     */
    void procesaMessageAddGeom(String str) {
        StringTokenizer strok = new StringTokenizer(str, ":");
        try {
            String cabecera = strok.nextToken();
            if (cabecera == null) return;
            else    
                if (cabecera.equalsIgnoreCase(".aap")) {
                    if (parent != null) parent.playSonido(2);
                    // Adds an active point at the last mouse position, not at a position carried
                    // in the message.
                    AddActivePoint();
                } else {
                    if (cabecera.equalsIgnoreCase(".app")) {
                    procesaSeleccion(vElementGeom.vPerp3P);
                } else if (cabecera.equalsIgnoreCase(".ape")) {
                    procesaSeleccion(vElementGeom.vPerp3PEnd);
                } else if (cabecera.equalsIgnoreCase(".apc")) {
                    procesaSeleccion(vElementGeom.vParalelaCota);
                } else if (cabecera.equalsIgnoreCase(".apa")) {
                    procesaSeleccion(vElementGeom.vParalela3P);
                } else if (cabecera.equalsIgnoreCase(".abr")) {
                    procesaSeleccion(vElementGeom.vBisectriz);
                } else if (cabecera.equalsIgnoreCase(".air")) {
                    procesaSeleccion(vElementGeom.vI2r);
                } else if (cabecera.equalsIgnoreCase(".aic")) {
                    procesaSeleccion(vElementGeom.vI2c);
                } else if (cabecera.equalsIgnoreCase(".ai2")) {
                    procesaSeleccion(vElementGeom.vIcr);
                } else if (cabecera.equalsIgnoreCase(".amp")) {
                    procesaSeleccion(vElementGeom.vMidPoint);
                } else if (cabecera.equalsIgnoreCase(".abp")) {
                    procesaSeleccion(vElementGeom.vBaricenter);
                } else if (cabecera.equalsIgnoreCase(".acp")) {
                     procesaSeleccion(vElementGeom.vCuadricenter);
                } else if (cabecera.equalsIgnoreCase(".al2")) {
                    procesaSeleccion(vElementGeom.vLine2Point);
                } else if (cabecera.equalsIgnoreCase(".acd")) {
                    procesaSeleccion(vElementGeom.vCircleDiam);
                } else if (cabecera.equalsIgnoreCase(".acc")) {
                    procesaSeleccion(vElementGeom.vCircleCR);
                } else if (cabecera.equalsIgnoreCase(".ac3")) {
                    procesaSeleccion(vElementGeom.vCircle3P);
                } else if (cabecera.equalsIgnoreCase(".at1")) {
                    procesaSeleccion(vElementGeom.vRectaTanPC);
                } else if (cabecera.equalsIgnoreCase(".ati")) {
                    procesaSeleccion(vElementGeom.vInversion);
                } else if (cabecera.equalsIgnoreCase(".clr")) {
                    ClearPizarra();
                } else if (cabecera.equalsIgnoreCase(".cls")) {
                   UnClearPizarra();
                } else if (cabecera.equalsIgnoreCase(".cll")) {
                   ClearLastElement();
                } else if (cabecera.equalsIgnoreCase(".stx")) {
                    switchVerTextoAll();
                } else if (cabecera.equalsIgnoreCase(".scc")) {
                    cambiarColorActivo (strok.nextToken());
                } else if (cabecera.equalsIgnoreCase(".cip")) {
                    // These two change a size shared by all vElementDibujable objects, so every
                    // element redraws at the new size.
                    vElementDibujable.incrementaLadoCuadrado();
                    repaint();
                } else if (cabecera.equalsIgnoreCase(".cdp")) {
                    vElementDibujable.decrementaLadoCuadrado();
                    repaint();
                } else if (cabecera.equalsIgnoreCase(".wup")) {
                    panY(-panOffset);
                    repaint();
                } else if (cabecera.equalsIgnoreCase(".wdo")) {
                    panY(panOffset);
                    repaint();
                } else if (cabecera.equalsIgnoreCase(".wle")) {
                    panX(-panOffset);
                    repaint();
                } else if (cabecera.equalsIgnoreCase(".wri")) {
                    panX(panOffset);
                    repaint();
                } else if (cabecera.equalsIgnoreCase(".wre")) {
                    resetView();
                }
                else if (cabecera.equalsIgnoreCase(".stl")) {
                    // Only the exact text "true" turns labels on.
                    setLabelTexto( strok.nextToken().equals("true"));
                } else if (cabecera.equalsIgnoreCase(".ste")) {
                    // Arms a one-pick rename first, then stores the name, which is applied when
                    // the element is picked and the mouse is released.
                    procesaSeleccion (CAMBIAR_TEXTO);
                    if ( strok.hasMoreTokens() ) cambiarNombreElemento( strok.nextToken());
                    else 
                        cambiarNombreElemento( " ");
                } else if (cabecera.equalsIgnoreCase(".sc1")) {
                    // ".sc1" keeps the tool armed after each build; ".sc0" disarms it after one
                    // build; ".sc2" also disarms and sets seleccionarObjeto. Each one drops picks
                    // already made.
                    setContinuarLastCommand(true);
                    seleccionarObjeto = false;
                    vaciarParamBD();
                } else if (cabecera.equalsIgnoreCase(".sc0")) {
                    setContinuarLastCommand(false);
                    seleccionarObjeto = false;
                    vaciarParamBD();
                } else if (cabecera.equalsIgnoreCase(".sc2")) {
                    setContinuarLastCommand (false);
                    seleccionarObjeto = true;
                    vaciarParamBD();                    
                } else {
                    System.out.println("No programado " + cabecera);
                }
            }
        } catch (NoSuchElementException e) {
          System.out.println("Error faltan parametros AddGeom");                            
        };	    
    }

    
    /**
     * One record of a batch; nothing is drawn until procesaMessageBDPaintBuff.
     */
    public void procesaMessageBD(String str) {
        buffAux.addElement(str);
    }
    

    /**
     * Starts a new batch, discarding records not yet painted.
     */
    public void procesaMessageBDInitBuff() {
        buffAux = new Vector();
    }

    public void procesaMessageBDPaintBuff() {
        pintaFichero(buffAux);        
    }

    
    /**
     * Last mouse position from any mouse message, in board coordinates; paint draws the red cross
     * here.
     */
    int xraton = 0;
    int yraton = 0;
    /**
     * Handles a mouse message of the form header, sender, x, y; a button field after y is not
     * read. An unknown header leaves ratonState as it was. Mouse down either adds one pick for the
     * armed tool or grabs an active point; move drags plast; up builds the construction once
     * enough weight is picked. A non-numeric coordinate is logged with the whole message.
     */
    void procesaMessageRaton(String str) {
        StringTokenizer strok = new StringTokenizer(str, ":");
 	try {
            String cabecera = strok.nextToken();
	    if (cabecera == null) return;
	    else {
                if (cabecera.equalsIgnoreCase(".md")) ratonState = RATON_DOWN;
                if (cabecera.equalsIgnoreCase(".mu")) ratonState = RATON_UP;
                if (cabecera.equalsIgnoreCase(".mm")) ratonState = RATON_MOVING;
   	        String nombreProcedencia = strok.nextToken();
                String x = strok.nextToken();
                xraton = Integer.parseInt(x);
                String y = strok.nextToken();
                yraton = Integer.parseInt(y);
                lastx = xraton;
                lasty = yraton;
                
                if (getRatonState() == RATON_DOWN) { // Raton Down
                    // Picks are made in two passes over the list so that a point lying on a line
                    // or circle is chosen before the curve under it; only the first hit is taken
                    // each time.
                    if  (isWaitingParameter()  )        {
                        // solo seleccionar objeto de lista geoBD; los puntos tienen preferencia
                        for( Enumeration e = geoBD.elements() ; e.hasMoreElements(); ) {
                            Object OB = e.nextElement();
                            int tipo = ((vElementGeom)OB).getMainTipo();                                    
                            // Points and helper points weigh 2, or 1 for the edit codes.
                            if ( (tipo == vElementGeom.vPoint ||  tipo == vElementGeom.vaux) && ((vElementGeom) OB).isOnP( xraton,  yraton) ) {
                                ((vElementGeom)OB).setHilite(true);
                                paramBD.addElement(OB);
                                switch (getTypeWaitingParameter()) {
                                    case CAMBIAR_TEXTO:
                                    case CAMBIAR_COLOR:
                                        actNParameter ++;
                                        break;
                                    default:
                                        actNParameter +=2;
                                }
                                return;                                
                            }
                        }
                        for( Enumeration e = geoBD.elements() ; e.hasMoreElements(); ) {
                            Object OB = e.nextElement();
                            int tipo = ((vElementGeom)OB).getMainTipo();                                    
                            // Circles weigh 2, or 1 for the edit codes.
                            if ( tipo == vElementGeom.vCircle ) {
                                if (((vElementGeom) OB).isOnP( xraton,  yraton) ) {
                                    switch (getTypeWaitingParameter()) {
                                        case CAMBIAR_TEXTO:
                                        case CAMBIAR_COLOR:
                                            actNParameter ++;
                                            break;
                                        default:
                                            actNParameter +=2;
                                    }
                                    ((vElementGeom)OB).setHilite(true);
                                    paramBD.addElement(OB);
                                    return;                                
                                    }
                                }
                            else if ( tipo == vElementGeom.vLine && getTypeWaitingParameter() != vElementGeom.vLine2Point && ((vElementGeom) OB).isOnP( xraton,  yraton) ){   
                                    switch (getTypeWaitingParameter()) {
                                        case CAMBIAR_TEXTO:
                                        case CAMBIAR_COLOR:
                                            actNParameter ++;
                                            break;
                                        case vElementGeom.vI2r:
                                        case vElementGeom.vIcr:
                                            actNParameter += 4;
                                            break;
                                        case vElementGeom.vI2c:
                                            return;
                                        default:
                                            actNParameter +=4;
                                    }
                                    ((vElementGeom)OB).setHilite(true);
                                    paramBD.addElement(OB);                                
                                    return;                                
                            }
                        }
                    } else {
                        // With no tool armed, the first active point under the cursor becomes
                        // plast and snaps to the cursor; only vactivePoint types can be grabbed.
                        Enumeration e = geoBD.elements() ;
                        while ( e.hasMoreElements()) {
                            Object OB = e.nextElement();
                            int tipo = ((vElementGeom)OB).getTipo();
                            if ( tipo == vElementGeom.vactivePoint) {
                                if (((vactivePoint) OB).isOnP(xraton, yraton) ) {
                                    plast = (vactivePoint) OB;
                                    plast.setX(xraton);
                                    plast.setY(yraton);
                                    return;
                                }
                            }
                        }
                        return;
                    } 
                }    else if (getRatonState() == RATON_MOVING) { // Raton Moving
                    // While a tool is armed, moving never drags.
                    if  (isWaitingParameter()  ) {
                            setDraging(false);
                    } else {
                        setDraging(true);
                        plast.setX(xraton);
                        plast.setY(yraton);
                    }
                } else if (getRatonState() == RATON_UP) { // Raton Up 
                    // With ContinuarLastCommand on, vaciarParamBD keeps the tool armed for another
                    // construction.
                    if  (isWaitingParameter() && actNParameter >= nParameter) {
                            generaElemento(getTypeWaitingParameter());
                            // unhilite waiting elements
                            for (int i = 0 ; i< paramBD.size();i++) ((vElementGeom)paramBD.elementAt(i)).setHilite(false);
                            vaciarParamBD();
                    } 
                    // Ending a drag returns before the repaint; otherwise plast is replaced by a
                    // new point at the release position that is not in geoBD.
                    if (isDraging()) {
                            setDraging(false);
                            return;
                    } else {
                        plast = new vactivePoint (lastx, lasty, geoBD.size());
                    }
                }
                repaint();
	    }
    } catch (NoSuchElementException e) {
        System.out.println("Error faltan parametros raton");
    } catch (NumberFormatException ex) {
        System.out.println("Formato incorrecto ->" + str + "<-");
        
    };
}

    /**
     * Keeps the toolkit; called by both constructors before anything else.
     */
    void setup() {
        toolkit = getToolkit();
    }
    

    public void switchContinuarLastCommand() {
	ContinuarLastCommand = (!ContinuarLastCommand);
    }

    
    /**
     * On an empty board lastElement throws NoSuchElementException, so the global name-visibility
     * toggle is skipped; through procesaMessageAddGeom that is caught and logged.
     */
    void switchVerTextoAll() {    
        geoBD.lastElement();
        vElementGeom.switchVerTextoAll();
        repaint();
    }
    
    public void unHiliteButtom(int nb) {
        if (parent != null)   parent.unHiliteButtom(nb);
    }
    
    /**
     * Paint fills the whole buffer itself, so update calls it directly instead of clearing the
     * panel first.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
    /**
     * Arms a tool and restarts the pick weight; edit codes need weight 1, while constructions take
     * their weight from vElementGeom and briefly highlight then unhighlight the tool's button on
     * the parent.
     */
    public void procesaSeleccion (int tipo) {
        setWaitingParameter (true);
        setTypeWaitingParameter (tipo);
        actNParameter = 0;
        if (tipo < 0){
            nParameter = 1;
        } else {
            hiliteButtom (tipo);
            nParameter = vElementGeom.getNParameter (tipo);
            unHiliteButtom (tipo);
        }
    }
    
    /**
     * Drops the buffer so initBuffer makes one at the current bounds.
     */
    public void recalculaDimension() {
        dobleBuffer = null;
        initBuffer();       
    }
    
    public void resetView() {       
        xv = 0;
        yv = 0;
        repaint();
    }

    /**
     * Turns automatic names for new elements on or off and mirrors the setting to the parent.
     */
    public void setLabelTexto(boolean nl) {
        labelTexto = nl;
        if (parent != null) parent.setLabelTexto(nl);
    }
    
    public void setMiUserName(String miUserName) {
        this.miUserName = miUserName;
    }
    
    public void setTypeWaitingParameter(int st) {
        this.typeWaitingParameter = st;
    }
    
    public void setWaitingParameter(boolean st) {
        this.waitingParameter = st;
    }
    
    /**
     * Clears the picks and their weight after a build or a repeat-mode change; the tool stays
     * armed only when ContinuarLastCommand is true.
     */
    private void vaciarParamBD() {
        if (!isContinuarLastCommand() ) setWaitingParameter (false);
        paramBD.removeAllElements();
        actNParameter = 0;
    }
    
    /**
     * Sends ".z1:", one ".z2:" message per record, then ".z3:" to the parent, and also returns the
     * records without the ".z2:" prefix. Each element gives its construction record, a colour
     * record and, if its name is not blank, a name record; for element 0 named A these are its
     * construction, "1002:0:<colour ID>:" and "1001:0: A:". The vector uses the literal codes 1002
     * and 1001, while the messages use vElementGeom's constants.
     */
    public Vector verBD () {
        int count = -1;
        String cabecera = ".z1:";
        String cuerpo = ".z2:";
        String fin = ".z3:";
        String stringComando = "";
        Vector vectorCom = new Vector();
        if (parent != null) parent.sendMessage(cabecera);
        String textoNombre = "";
            for( Enumeration e = geoBD.elements() ; e.hasMoreElements(); ) {
                count ++;
                Object OB = e.nextElement();
                int tipo = (((vElementGeom) OB).getTipo()); 
                // Active points are written with their coordinates; other elements add their own
                // getString text after the type.
                if ( tipo == vElementGeom.vactivePoint ) stringComando = tipo + ":" +  (((vElementGeom) OB).getX()) + ":" + (((vElementGeom) OB).getY());
                else  stringComando = tipo + ((vElementGeom) OB).getString();                
                textoNombre = ((vElementGeom) OB).getNombre();
                if  (parent != null) {
                    parent.sendMessage(cuerpo + stringComando );
                    parent.sendMessage(cuerpo + vElementGeom.ordenCambiarColorAObjeto + ":" + count + ":" + (((vElementGeom) OB).getColorID() ));
                    if (textoNombre != null && textoNombre.trim().length()>0) parent.sendMessage(cuerpo + vElementGeom.ordenCambiarNombreAObjeto + ":" + count + ":" + (((vElementGeom) OB).getNombre()) );
                }
                vectorCom.addElement( stringComando );
                vectorCom.addElement("1002:" + count +  ":" + ( ( (vElementGeom) OB).getColorID() )   + ":" );
                if (textoNombre != null && textoNombre.trim().length()>0) vectorCom.addElement("1001:" + count + ":" + " " +   ( ( (vElementGeom) OB).getNombre()) + ":" );
            }    
        if (parent != null) parent.sendMessage(fin);
        return vectorCom;
    }
    
    private void verCreditos(Graphics g) {
        g.drawString(AUTHOR, 20, 20 );
        g.drawString(GRUPO, 20, 35 );        
        g.drawString(UNIVERSIDAD, 20, 50 );        
        
    }
    
    /**
     * 0 loads the quadrilateral sample; any other number loads the triangle sample.
     */
    public void verEjemplo(int numejemplo) {
        switch (numejemplo) {
            case 0: ejemplo1(); break;
            case 1: ejemplo(); break;
            default: ejemplo(); 
            
        }
    }
    
}
