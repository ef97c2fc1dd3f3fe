/*
 * Implements an AWT panel holding an interactive geometry board: a Vector of geometric elements
 * that are drawn, picked with the mouse, built from picked operands, and saved or replayed as
 * colon-separated text lines. Local mouse events are not acted on directly; they become '.md',
 * '.mm' and '.mu' messages sent through the parent VPizarra, and procesaMessageRaton parses
 * messages of that shape to move the pointer, pick operands and drag points. Command messages in
 * procesaMessageAddGeom arm a pending construction through procesaSeleccion. Mouse-down picks then
 * fill paramBD and a weighted operand count, and the next mouse-up calls generaElemento once that
 * count reaches nParameter, after which vaciarParamBD resets the picks. verBD writes each element
 * as a type line plus colour and name orders keyed by its board index, and pintaFichero rebuilds a
 * board from such lines through the same generaElemento path.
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

/**
 * Every entry of geoBD is cast to vElementGeom when painted, picked or saved, so only such objects
 * may be added to the board.
 */
public class VTableroGeo extends Panel
{
	/**
	 * Credit strings drawn by verCreditos at the top left of the panel while the verCreditos flag
	 * is true.
	 */
	private final String AUTHOR = "Ana Ejemplo Demo";
	private final String GRUPO = "Equipo de Demostracion (ED)";
	private final String UNIVERSIDAD = "CENTRO DE PRUEBAS (CP)";
	/**
	 * Set only by ejemplo, to the barycenter element of the demo triangle.
	 */
	vBaricenter Ba;
	/** cambiar Color al elemento seleccionado. */
	public static final int CAMBIAR_COLOR = -2;
	/** cambiar Texto Elemento al elemento seleccionado. */
	public static final int CAMBIAR_TEXTO = -1;
	/**
	 * Fill colour of the board; cambiarColorActivo with '?' replaces it with the active palette
	 * colour.
	 */
	private Color ColorBackground;

	/**
	 * When true, vaciarParamBD leaves the pending tool armed after each construction so the same
	 * tool can be used again; '.sc1' sets it, '.sc0' and '.sc2' clear it.
	 */
	private boolean ContinuarLastCommand = false;

	/**
	 * The board itself: elements in creation order. Saved lines and colour or name orders refer to
	 * operands by their position in this vector.
	 */
	private Vector geoBD;
	/**
	 * Board set aside by the last ClearPizarra; UnClearPizarra swaps it back in.
	 */
	private Vector geoBDBack;
	/**
	 * True while mouse-move messages are dragging plast; the mouse-up message ends the drag.
	 */
	private boolean draging = false;
	/**
	 * Off-screen image of maxx by maxy pixels; initBuffer creates it only once, and
	 * recalculaDimension drops it so a new size can be taken.
	 */
	Image dobleBuffer;
	/**
	 * Graphics of dobleBuffer for the paint in progress; disposed at the end of each paint.
	 */
	Graphics miCG;
	/**
	 * Buffer height from the panel bounds, or 200 when the panel has no size yet.
	 */
	int maxy;
	/**
	 * Buffer width from the panel bounds, or 200 when the panel has no size yet.
	 */
	int maxx;
	/**
	 * Last bounds read by initBuffer.
	 */
	private Rectangle r;
	/** numero de parámetros necesarios. */
	private int nParameter;
	/** Estoy recibiendo parámetros para una construcción geométrica. */
	private boolean waitingParameter = false;
	/** tipo de operacion geometrica pendiente para el proximo Raton_UP. */
	private int typeWaitingParameter = 0;
	/** desplazamiento de la vista. */
	int xv = 0, yv = 0;
	/**
	 * Pixels the view moves for each '.wup', '.wdo', '.wle' or '.wri' message.
	 */
	int panOffset = 4;
	/**
	 * Last pointer position in board coordinates, taken from mouse messages; AddActivePoint places
	 * new points here.
	 */
	int lastx, lasty;
	/** posicion del raton. */
	int xraton = 0, yraton = 0;
	/**
	 * Toolkit of this panel, read by setup.
	 */
	Toolkit toolkit;
	/**
	 * Text that the next CAMBIAR_TEXTO pick gives to the chosen element.
	 */
	String nombreActivo;
	/**
	 * Palette index of the active colour, resolved through VHerramColor.getColorN; new elements
	 * and colour changes both use it.
	 */
	private int nColActivo = 1;
	/**
	 * User name embedded in each outgoing mouse message; procesaMessageRaton skips over this
	 * field.
	 */
	private String miUserName = "anonymus";

	/**
	 * VTableroGeo.
	 *
	 */
	public VTableroGeo( VPizarra p )
	{
		// The parent receives outgoing messages, sounds and tool-button highlights; every use of
		// it in this class is guarded for null.
		parent = p;
		setup();
		setSize(new Dimension(100, 100));
		// All three vectors must exist before verEjemplo, which empties and fills geoBD.
		geoBD = new Vector();
		geoBDBack = new Vector();
		paramBD = new Vector();
		// Initial drag target. It is not part of geoBD, so a drag before any point is grabbed
		// moves nothing that gets drawn.
		plast = new vactivePoint(
			10.0,
			10.0,
			1,
			0);
		// Argument 1 loads the triangle demo built by ejemplo.
		verEjemplo(1);
		ColorBackground = new Color(255, 255, 255);
	}

	/**
	 * VTableroGeo.
	 *
	 */
	public VTableroGeo()
	{
		// With no parent, mouse events send no message, so the board changes only through direct
		// calls to the procesaMessage methods.
		parent = null;
		setup();
		setSize(new Dimension(100, 100));
		geoBD = new Vector();
		geoBDBack = new Vector();
		paramBD = new Vector();
		plast = new vactivePoint(
			10.0,
			10.0,
			1,
			0);
		verEjemplo(1);
		ColorBackground = new Color(255, 255, 255);
		try
		{
			// jbInit has an empty body; the catch only prints a stack trace.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * funcion AddActivePoint.
	 *
	 */
	void AddActivePoint(vactivePoint p)
	{
		// Appends the point without naming it; pintaFichero uses this form, and names arrive later
		// through name orders.
		geoBDaddElement(p);
	}

	/**
	 * funcion AddActivePoint.
	 *
	 */
	void AddActivePoint()
	{
		// Places a new active point at the last pointer position, using the board size as its
		// index; with labels on it is named P1, P2 and so on from pcount.
		geoBDaddElement(new vactivePoint(lastx, lasty, 1, geoBD.size()));
		if (isLabelTexto())
		{
			pcount++;
			((vElementGeom) geoBD.lastElement())
				.setNombre("P" + pcount);
		}
		repaint();
	}

	/**
	 * funcion ClearLastElement.
	 *
	 */
	public void ClearLastElement()
	{
		// Removes the newest element. On an empty board lastElement throws NoSuchElementException,
		// which procesaMessageAddGeom catches for '.cll'.
		geoBD.removeElement(geoBD.lastElement());
		repaint();
	}

	/**
	 * funcion ClearPizarra.
	 *
	 */
	public void ClearPizarra()
	{
		// The current board becomes the backup and the counters restart, so auto names begin again
		// at 1; a second clear overwrites the backup.
		geoBDBack = geoBD;
		geoBD = new Vector();
		initCount();
		repaint();
	}

	/**
	 * funcion UnClearPizarra.
	 *
	 */
	public void UnClearPizarra()
	{
		// Swapping instead of copying lets two calls in a row return to the cleared board; the
		// name counters are not restored.
		Vector tmp = geoBD;
		geoBD = geoBDBack;
		geoBDBack = tmp;
		repaint();
	}

	/**
	 * funcion cambiarColorActivo.
	 *
	 */
	public void cambiarColorActivo(String col)
	{
		// '?' applies the active colour to the background instead of arming a pick.
		if (col.equals("?"))
		{
			ColorBackground = VHerramColor.getColorN(nColActivo);
			repaint();
		} else
		{
			try
			{
				// Any other text must be a palette index; a parse failure falls back to index 1.
				nColActivo = Integer.parseInt(col);
			} catch (Exception e)
			{
				nColActivo = 1;
				System.out.println( "Error: cambiarColor: parseInt: ("+col+") evt:"+e);
			}

			// Arms a one-pick colour change: the next mouse-down on an element adds 1 to
			// actNParameter, which meets nParameter 1 on mouse-up.
			setWaitingParameter(true);
			setTypeWaitingParameter(CAMBIAR_COLOR);
			nParameter = 1;
			actNParameter = 0;
			if( parent != null ) 
			{
				// Lets the parent show the chosen colour in its interface.
				parent.cambiarInterfaceColorActivo(nColActivo);
			}
		}
	}

	/**
	 * se le pasa el nombre que se quiere dar al elemento seleccionado.
	 *
	 */
	public void cambiarNombreElemento(String nm)
	{
		// A null name becomes a single space.
		if (nm != null)
			nombreActivo = nm;
		else
			nombreActivo = " ";
	}

	/** variables para los distintos puntos. */
	vactivePoint p1, p2, p3, p4, p5;
	/** variables para los puntos medios. */
	vMidPoint mp1, mp2, mp3, mp4, mp5, mp6;
	/** variable Circulo. */
	vCircle3P c1, c2;
	/** variables para los distintos elementos. */
	vLine2P lin2p1, lin2p2, lin2p3, lin2p4;
	/**
	 * These fields reference the same objects that ejemplo or ejemplo1 put into geoBD.
	 */
	vPerp3P h1, h2, h3;
	/** Ejemplo de gráfica. */
	private void ejemplo()
	{
		// Builds the triangle demo: points A, B, C, their barycenter, the side midpoints, circles
		// through A, B, C and through the midpoints, the three sides, three vPerp3P elements and a
		// separate segment D-E. Because count starts at 0 on an emptied board, each index equals
		// the element's position.
		int count = 0;
		if (geoBD.size() > 0)
			geoBD.removeAllElements();
		geoBDaddElement(
			p1 = new vactivePoint(100.0, 50.0, 1, "A", count++));
		geoBDaddElement(
			p2 = new vactivePoint(200.0, 150.0, 1, "B", count++));
		geoBDaddElement(
			p3 = new vactivePoint(100.0, 150.0, 1, "C", count++));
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
		geoBDaddElement(h3 = new vPerp3P(p3, p1, p2, count++));
		geoBDaddElement(p4 = new vactivePoint(10.0, 10.0, 1, "D", count++));
		geoBDaddElement(p5 = new vactivePoint(10.0, 50.0, 1, "E", count++));
		geoBDaddElement(lin2p4 = new vLine2P(p4, p5, count++));
		// lastOB ends on the third vPerp3P, even though D, E and their segment are added after it.
		lastOB = h3;
	}

	/**
	 * Ejemplo1.
	 *
	 */
	private void ejemplo1()
	{
		// Builds the quadrilateral demo A, B, C, D with its sides, diagonals, midpoints and the
		// coloured segments joining them. Passing geoBD.size() as the index keeps every index
		// equal to the element's position, as ejemplo's counter does.
		int count = 0;
		if (geoBD.size() > 0)
			geoBD.removeAllElements();
		geoBDaddElement(
			p1 = new vactivePoint(100.0, 50.0, 1, "A", geoBD.size()));
		geoBDaddElement(
			p2 = new vactivePoint(20.0, 100.0, 1, "B", geoBD.size()));
		geoBDaddElement(
			p3 = new vactivePoint(20.0, 150.0, 1, "C", geoBD.size()));
		geoBDaddElement(
			p4 = new vactivePoint(100.0, 150.0, 1, "D", geoBD.size()));
		// Poligono
		geoBDaddElement(new vLine2P(p1, p2, geoBD.size()));
		geoBDaddElement(new vLine2P(p2, p3, geoBD.size()));
		geoBDaddElement(new vLine2P(p3, p4, geoBD.size()));
		geoBDaddElement(new vLine2P(p4, p1, geoBD.size()));

		// Diagonales
		geoBDaddElement(new vLine2P(p1, p3, geoBD.size()));
		geoBDaddElement(new vLine2P(p4, p2, geoBD.size()));

		// puntos medios
		geoBDaddElement(mp1 = new vMidPoint(p1, p2, geoBD.size()));
		geoBDaddElement(mp2 = new vMidPoint(p2, p3, geoBD.size()));
		geoBDaddElement(mp3 = new vMidPoint(p3, p4, geoBD.size()));
		geoBDaddElement(mp4 = new vMidPoint(p4, p1, geoBD.size()));

		// medias Diagonales
		geoBDaddElement(mp5 = new vMidPoint(p1, p3, geoBD.size()));
		geoBDaddElement(mp6 = new vMidPoint(p4, p2, geoBD.size()));

		geoBDaddElement(new vLine2P(mp5, mp6, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.red);

		
		// Medios del poligono
		geoBDaddElement(new vLine2P(mp1, mp2, geoBD.size()));
		geoBDaddElement(new vLine2P(mp2, mp3, geoBD.size()));
		geoBDaddElement(new vLine2P(mp3, mp4, geoBD.size()));
		geoBDaddElement(new vLine2P(mp4, mp1, geoBD.size()));
		
		// Medias Diagonales
		geoBDaddElement(new vLine2P(mp1, mp3, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.gray);
		geoBDaddElement(new vLine2P(mp2, mp4, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.gray);
		// Poligono->mediasDiagonales
		geoBDaddElement(new vLine2P(mp2, mp5, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.orange);
		geoBDaddElement(new vLine2P(mp2, mp6, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.orange);
		geoBDaddElement(new vLine2P(mp4, mp5, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.orange);
		geoBDaddElement(new vLine2P(mp4, mp6, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.orange);
		
		// Diagonales->medianas
		geoBDaddElement(new vLine2P(mp1, mp5, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.blue);
		geoBDaddElement(new vLine2P(mp1, mp6, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.blue);
		geoBDaddElement(new vLine2P(mp3, mp5, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.blue);
		geoBDaddElement(new vLine2P(mp3, mp6, geoBD.size()));
		((vElementGeom) geoBD.lastElement()).setColor(Color.blue);
		
		// lastOB ends on the last blue segment.
		lastOB = geoBD.lastElement();
	}

	/** buffer para la insercion de elementos a través de la lista Param. */
	private Vector paramBD;
	/** parametro auxiliar para las búsquedas. */
	private vactivePoint plast;
	/** elemento seleccionado. */
	Object lastOB;
	/**
	 * funcion generaElemento.
	 */
	private void generaElemento(int elemtipo)
	{

		// hasMoreElements asks for the new element's own points to be appended as vauxPoint
		// entries; generado means a new element was appended and should take the active colour, a
		// label and the sound.
		boolean hasMoreElements = false;
		boolean generado = true;
		// Auto name chosen by the case; it stays empty when labels are off.
		String texto = "";
		int t1,
			t2;
		// Builds from paramBD according to elemtipo. A return leaves the board unchanged and skips
		// the colouring below; generado false also skips it but ends normally. A picked line
		// stands for its two end points through getP1 and getP2.
		switch (elemtipo)
		{
			// Recolours the single picked element; generado is false because nothing new was
			// added.
			case CAMBIAR_COLOR :
				{
					((vElementGeom) paramBD.elementAt(0)).setColor(VHerramColor.getColorN(nColActivo));
					((vElementGeom) paramBD.elementAt(0)).setColorID(String.valueOf(nColActivo));
					generado = false;
					break;
				}
			// Renames the single picked element with nombreActivo.
			case CAMBIAR_TEXTO :
				{
					((vElementGeom) paramBD.elementAt(0))
						.setNombre(nombreActivo);
					generado = false;
					break;
				}
			// A midpoint takes either one picked line, using its end points, or exactly two picks;
			// picking segment A-B gives the same element as picking A and then B.
			case vElementGeom.vMidPoint : //mp
				{
					if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
						== vElementGeom.vLine)
						geoBDaddElement(
							new vMidPoint(
								((vElementGeom) paramBD.elementAt(0)).getP1(),
								((vElementGeom) paramBD.elementAt(0)).getP2(),
								geoBD.size()));
					else if (paramBD.size() == 2)
						geoBDaddElement(
							new vMidPoint(paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));
					else
						return;

					// Each construction type has its own counter, so midpoint names run M1, M2 and
					// so on, independent of P or O names.
					if (isLabelTexto())
					{
						pmcount++;
						texto = "M" + pmcount;
					}
					}
					break;
					case vElementGeom.vBaricenter : //bari
						{
							// Needs three picks; fewer, as a line and a point, add nothing.
							if (paramBD.size() < 3)
								return;
							geoBDaddElement(
								new vBaricenter(
									paramBD.elementAt(0),
									paramBD.elementAt(1),
									paramBD.elementAt(2),
									geoBD.size()));
							if (isLabelTexto())
							{
								pbcount++;
								texto = "Ba" + pbcount;
							}
							break;
						}
					// Four picks are required; when there are more, only the first four are used.
					case vElementGeom.vCuadricenter : //baricuad
						{
							if (paramBD.size() < 4)
								return;
							geoBDaddElement(
								new vCuadricenter(
									paramBD.elementAt(0),
									paramBD.elementAt(1),
									paramBD.elementAt(2),
									paramBD.elementAt(3),
									geoBD.size()));
							if (isLabelTexto())
							{
								pcuacount++;
								texto = "B4" + pcuacount;
							}
							break;
						}
					// Needs exactly two picks; line picks never arrive here, because
					// procesaMessageRaton refuses lines for this type.
					case vElementGeom.vLine2Point : //line
						{
							if (paramBD.size() == 2)
							{
								geoBDaddElement(
									new vLine2P(paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));
								if (isLabelTexto())
								{
									pl2count++;
									texto = "l" + pl2count;
								}
							} else
								generado = false;
							break;
						}
					// Centre and radius point: a first picked line gives its end points, otherwise
					// exactly two picks are needed.
					case vElementGeom.vCircleCR : //circleCR
						{
							if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vCircleCR(
										((vElementGeom) paramBD.elementAt(0)).getP1(),
										((vElementGeom) paramBD.elementAt(0)).getP2(),
										geoBD.size()));
							else if (paramBD.size() == 2)
								geoBDaddElement(
									new vCircleCR(paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));
							else
								return;
							if (isLabelTexto())
							{
								pccrcount++;
								texto = "Oc" + pccrcount;
							}

							break;
						}
					// Diameter circle: unlike vCircleCR it accepts two or more picks and uses the
					// first two.
					case vElementGeom.vCircleDiam : //circleDiam
						{
							if (((vElementGeom) paramBD.elementAt(0))
								.getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vCircleDiam(
										((vElementGeom) paramBD.elementAt(0)).getP1(),
										((vElementGeom) paramBD.elementAt(0)).getP2(),
										geoBD.size()));

							else if (paramBD.size() >= 2)
								geoBDaddElement(
									new vCircleDiam(paramBD.elementAt(0), paramBD.elementAt(1), geoBD.size()));
							else
								return;

							if (isLabelTexto())
							{
								pcdcount++;
								texto = "Od" + pcdcount;
							}
							break;
						}
					// Three picks, or a line plus a point in either order; even when the line is
					// picked second, its end points take the first two slots.
					case vElementGeom.vCircle3P : //circle3 p
						{
							if (paramBD.size() == 3)
								geoBDaddElement(
									new vCircle3P(
										paramBD.elementAt(0),
										paramBD.elementAt(1),
										paramBD.elementAt(2),
										geoBD.size()));
							else if (paramBD.size() == 2)
							{
								if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vCircle3P(
											((vElementGeom) paramBD.elementAt(0)).getP1(),
											((vElementGeom) paramBD.elementAt(0)).getP2(),
											paramBD.elementAt(1),
											geoBD.size()));
								else if (((vElementGeom) paramBD.elementAt(1))
									.getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vCircle3P(
											((vElementGeom) paramBD.elementAt(1)).getP1(),
											((vElementGeom) paramBD.elementAt(1)).getP2(),
											paramBD.elementAt(0),
											geoBD.size()));
								else
									return;
							} else
								return;

							if (isLabelTexto())
							{
								pc3pcount++;
								texto = "O" + pc3pcount;
							}
							break;
						}
					// Two lines through four points: four picks, three picks where one is a line
					// whose end points fill two slots, or two picked lines.
					case vElementGeom.vI2r : //intersec2r
						{
							if (paramBD.size() == 4)
								geoBDaddElement(
									new vInter2r(
										paramBD.elementAt(0),
										paramBD.elementAt(1),
										paramBD.elementAt(2),
										paramBD.elementAt(3),
										geoBD.size()));
							else if (paramBD.size() == 3)
							{
								if (((vElementGeom) paramBD.elementAt(0))
									.getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vInter2r(
											((vElementGeom) paramBD.elementAt(0)).getP1(),
											((vElementGeom) paramBD.elementAt(0)).getP2(),
											paramBD.elementAt(1),
											paramBD.elementAt(2),
											geoBD.size()));
								else if (((vElementGeom) paramBD.elementAt(1))
									.getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vInter2r(
											((vElementGeom) paramBD.elementAt(1)).getP1(),
											((vElementGeom) paramBD.elementAt(1)).getP2(),
											paramBD.elementAt(0),
											paramBD.elementAt(2),
											geoBD.size()));
								else if (((vElementGeom) paramBD.elementAt(2))
									.getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vInter2r(
											((vElementGeom) paramBD.elementAt(2)).getP2(),
											((vElementGeom) paramBD.elementAt(2)).getP1(),
											paramBD.elementAt(0),
											paramBD.elementAt(1),
											geoBD.size()));
								else
									return;
							} else if (paramBD.size() == 2)
							{
								if (((vElementGeom) paramBD.elementAt(0))
									.getMainTipo()
									== vElementGeom.vLine
									&& ((vElementGeom) paramBD.elementAt(1))
										.getMainTipo()
										== vElementGeom.vLine)
								{
									geoBDaddElement(
										new vInter2r(
											((vElementGeom) paramBD.elementAt(0)).getP1(),
											((vElementGeom) paramBD.elementAt(0)).getP2(),
											((vElementGeom) paramBD.elementAt(1)).getP1(),
											((vElementGeom) paramBD.elementAt(1)).getP2(),
											geoBD.size()));
								} else
									return;
							} else
								return;
							if (isLabelTexto())
							{
								pI2rcount++;
								texto = "Ir" + pI2rcount;
							}
							break;
						}
					// Built from a point and a line: when a line was picked, the point goes first
					// whatever the pick order; without a line, the first three picks are used as
					// given.
					case vElementGeom.vPerp3P : //perp3p
						{
							System.out.println("P3P puntos ");
							if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vPerp3P(
										paramBD.elementAt(1),
										((vElementGeom) paramBD.elementAt(0)).getP1(),
										((vElementGeom) paramBD.elementAt(0)).getP2(),
										geoBD.size()));
							else if (((vElementGeom) paramBD.elementAt(1)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vPerp3P(
										paramBD.elementAt(0),
										((vElementGeom) paramBD.elementAt(1)).getP1(),
										((vElementGeom) paramBD.elementAt(1)).getP2(),
										geoBD.size()));
							else
							{
								System.out.println("generando p3p");
								geoBDaddElement(
									new vPerp3P(paramBD.elementAt(0), paramBD.elementAt(1), paramBD.elementAt(2), geoBD.size()));
							}
							if (isLabelTexto())
							{
								pp3pcount++;
								texto = "H" + pp3pcount;
							}
							break;
						}
					// Both of the first two picks must be circles; any other pair adds nothing.
					// Lines are already refused for this type when picking.
					case vElementGeom.vI2c : //intersec 2c
						{
							t1 =
								((vElementGeom) paramBD.elementAt(0))
									.getMainTipo();
							t2 =
								((vElementGeom) paramBD.elementAt(1))
									.getMainTipo();
							if (t1 == vElementGeom.vCircle)
							{
								if (t2 == vElementGeom.vCircle)
								{
									geoBDaddElement(
										new vInter2c(
											paramBD.elementAt(0),
											paramBD.elementAt(1),
											geoBD.size()));
									if (isLabelTexto())
									{
										pI2ccount++;
										texto = "Ic" + pI2ccount;
									}

								} else
									return;
							} else
								return;
							break;
						}
					// Line and circle: either two picks (a line and a circle), or three picks (two
					// points and a circle in any position). The circle goes last and the other two
					// keep a fixed order; for example, picks circle, A, B become vIntercr(B, A,
					// circle).
					case vElementGeom.vIcr : //interCr
						{
							if (paramBD.size() == 2)
							{
								if (((vElementGeom) paramBD.elementAt(0))
									.getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vIntercr(
											((vElementGeom) paramBD.elementAt(0)).getP2(),
											((vElementGeom) paramBD.elementAt(0)).getP1(),
											paramBD.elementAt(1),
											geoBD.size()));
								else if (((vElementGeom) paramBD.elementAt(1))
									.getMainTipo()
									== vElementGeom.vLine)
									geoBDaddElement(
										new vIntercr(
											((vElementGeom) paramBD.elementAt(1)).getP1(),
											((vElementGeom) paramBD.elementAt(1)).getP2(),
											paramBD.elementAt(0),
											geoBD.size()));
								else
									return;
							} else if (paramBD.size() == 3)
							{
								t1 =
									((vElementGeom) paramBD.elementAt(0))
										.getMainTipo();
								t2 =
									((vElementGeom) paramBD.elementAt(1))
										.getMainTipo();
								int t3 =
									((vElementGeom) paramBD.elementAt(2))
										.getMainTipo();
								if (t1 == vElementGeom.vCircle)
									geoBDaddElement(
										new vIntercr(
											paramBD.elementAt(2),
											paramBD.elementAt(1),
											paramBD.elementAt(0),
											geoBD.size()));
								else if (t2 == vElementGeom.vCircle)
									geoBDaddElement(
										new vIntercr(
											paramBD.elementAt(0),
											paramBD.elementAt(2),
											paramBD.elementAt(1),
											geoBD.size()));
								else if (t3 == vElementGeom.vCircle)
									geoBDaddElement(
										new vIntercr(
											paramBD.elementAt(1),
											paramBD.elementAt(0),
											paramBD.elementAt(2),
											geoBD.size()));
								else
									return;
							} else
								return;
							if (isLabelTexto())
							{
								pIcrcount++;
								texto = "Icr" + pIcrcount;
							}
							break;
						}
					// Same operand rules as vPerp3P, building vPerp3PEnd instead.
					case vElementGeom.vPerp3PEnd : //P3PE
						{
							System.out.println("vP3PEND puntos ");
							if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vPerp3PEnd(
										paramBD.elementAt(1),
										((vElementGeom) paramBD.elementAt(0)).getP1(),
										((vElementGeom) paramBD.elementAt(0)).getP2(),
										geoBD.size()));
							else if (((vElementGeom) paramBD.elementAt(1)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vPerp3PEnd(
										paramBD.elementAt(0),
										((vElementGeom) paramBD.elementAt(1)).getP1(),
										((vElementGeom) paramBD.elementAt(1)).getP2(),
										geoBD.size()));
							else
							{
								System.out.println("generando p3pendEND");
								geoBDaddElement(
									new vPerp3PEnd(
										paramBD.elementAt(0),
										paramBD.elementAt(1),
										paramBD.elementAt(2),
										geoBD.size()));
							}
							// Names come from rPerpLinByPCount and start with r.
							if (isLabelTexto())
							{

								rPerpLinByPCount++;
								texto = "r" + rPerpLinByPCount;
							}
							break;
						}
					// Same operand rules as vPerp3P, building a parallel.
					case vElementGeom.vParalela3P : //P3PA
						{
							System.out.println("vParalela puntos ");
							if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vParalela(
										paramBD.elementAt(1),
										((vElementGeom) paramBD.elementAt(0)).getP1(),
										((vElementGeom) paramBD.elementAt(0)).getP2(),
										geoBD.size()));
							else if (((vElementGeom) paramBD.elementAt(1)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vParalela(
										paramBD.elementAt(0),
										((vElementGeom) paramBD.elementAt(1)).getP1(),
										((vElementGeom) paramBD.elementAt(1)).getP2(),
										geoBD.size()));
							else
							{
								System.out.println("generando vParalela");
								geoBDaddElement(
									new vParalela(
										paramBD.elementAt(0),
										paramBD.elementAt(1),
										paramBD.elementAt(2),
										geoBD.size()));
							}
							if (isLabelTexto())
							{
								rParalelaCount++;
								texto = "r" + rParalelaCount;
							}
							break;
						}
					// Same operand rules again, building vCotaParalela; it shares rParalelaCount
					// with vParalela3P, so both kinds draw from one r sequence.
					case vElementGeom.vParalelaCota : //P3PC
						{
							System.out.println("vParalelaCota puntos ");
							
							if (((vElementGeom) paramBD.elementAt(0)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vCotaParalela(
										paramBD.elementAt(1),
										((vElementGeom) paramBD.elementAt(0)).getP1(),
										((vElementGeom) paramBD.elementAt(0)).getP2(),
										geoBD.size()));
							else if (((vElementGeom) paramBD.elementAt(1)).getMainTipo()
								== vElementGeom.vLine)
								geoBDaddElement(
									new vCotaParalela(
										paramBD.elementAt(0),
										((vElementGeom) paramBD.elementAt(1)).getP1(),
										((vElementGeom) paramBD.elementAt(1)).getP2(),
										geoBD.size()));
							else
							{
								System.out.println("generando vParalelaCota");
								geoBDaddElement(
									new vCotaParalela(
										paramBD.elementAt(0),
										paramBD.elementAt(1),
										paramBD.elementAt(2),
										geoBD.size()));
							}
							if (isLabelTexto())
							{
								rParalelaCount++;
								texto = "r" + rParalelaCount;
							}
							break;
						}

					// Tangent from a point to a circle: exactly two picks, at least one of them a
					// circle. The whole paramBD is handed over, and the points the result reports
					// become vauxPoint entries.
					case vElementGeom.vRectaTanPC : // Tangente por punto a circulo
						{
							if (paramBD.size() == 2)
							{
								// uno de los dos parametros ha de ser un circulo
								if (((vElementGeom) paramBD.elementAt(0))
									.getMainTipo()
									== vElementGeom.vCircle
									|| ((vElementGeom) paramBD.elementAt(1))
										.getMainTipo()
										== vElementGeom.vCircle)
								{
									geoBDaddElement(
										new vRectaTanPC(paramBD, geoBD.size()));
									hasMoreElements = true;
									if (isLabelTexto())
									{
										rTanPCcount++;
										texto = "t" + rTanPCcount;
									}
								} else
									generado = false;
							} else
								generado = false;
							break;
						}
					// Accepts four points or two picked lines; three picks produce nothing. The
					// four-point form sets no label text.
					case vElementGeom.vBisectriz : // Bisectriz
						{
							if (paramBD.size() == 4)
							{ // dado por cuatro puntos
								geoBDaddElement(
									new vBisectriz(
										paramBD.elementAt(0),
										paramBD.elementAt(1),
										paramBD.elementAt(2),
										paramBD.elementAt(3),
										geoBD.size()));
								hasMoreElements = true;
								generado = true;
							} else if (paramBD.size() == 3)
							{
								generado = false;
							} else if (paramBD.size() == 2)
							{
								// dado por dos rectas
								if (((vElementGeom) paramBD.elementAt(0))
									.getMainTipo()
									== vElementGeom.vLine
									&& ((vElementGeom) paramBD.elementAt(1))
										.getMainTipo()
										== vElementGeom.vLine)
								{
									geoBDaddElement(
										new vBisectriz(
											((vElementGeom) paramBD.elementAt(0)).getP1(),
											((vElementGeom) paramBD.elementAt(0)).getP2(),
											((vElementGeom) paramBD.elementAt(1)).getP1(),
											((vElementGeom) paramBD.elementAt(1)).getP2(),
											geoBD.size()));
									hasMoreElements = true;
									generado = true;
									if (isLabelTexto())
									{
										rBisectrizcount++;
										texto = "v" + rBisectrizcount;
									}
								} else
									generado = false;
							}
							break;
						}
					case vElementGeom.vInversion : // Inversion circular
						{
							// A board line "501" has no picks: it rebuilds the inversion.
							if (paramBD.isEmpty()
								|| ((vElementGeom) paramBD.elementAt(0)).getMainTipo()
								== vElementGeom.vCircle)
							{
								// The vInversion is built with no arguments; the picked circle is
								// not passed to it.
								geoBDaddElement(new vInversion());
							} else
								generado = false;
							break;
						}

					// Saved auxiliary points add nothing on replay. They are recreated when their
					// owning element is rebuilt with hasMoreElements, so skipping the saved line
					// avoids a duplicate.
					case vElementGeom.vauxPoint : // ver ejemplo
						{
							return;
						}
					// An unknown type code adds nothing.
					default :
						generado = false;
						System.out.println("no puedo generar elemento tipo 0");
						break;
				}
		// Only a newly appended element reaches this block: it gets the active colour and colour
		// id, an auto name when labels are on, and the confirmation sound.
		if (generado)
		{ // todo ha ido bien; Continua la secuencia
			((vElementGeom) geoBD.lastElement()).setColor(
				VHerramColor.getColorN(nColActivo));
			((vElementGeom) geoBD.lastElement()).setColorID(
				String.valueOf(nColActivo));
			if (isLabelTexto())
				((vElementGeom) geoBD.lastElement()).setNombre(texto);
			if (parent != null)
			{
				parent.playSonido(2);
			}
			System.out.println("Puntos asociados?");
			// Each point reported by the new element's getElements is wrapped in a vauxPoint
			// appended right after it, so these points follow their owner on the board and in
			// saved files.
			if (hasMoreElements)
			{
				Enumeration e = ((vElementGeom) geoBD.lastElement()).getElements().elements();
				Object OB;
				while (e.hasMoreElements())
				{
					OB = e.nextElement();
					System.out.println("Puntos asociados SI..." + OB);
					geoBDaddElement(new vauxPoint(OB, geoBD.size()));
				}
				return;
			}
		}
	}

	/**
	 * funcion geoBDaddElement.
	 *
	 */
	void geoBDaddElement(Object ob)
	{
		// Every addition to the board goes through here, which also prints the new size.
		geoBD.addElement(ob);
		System.out.println("TOTAL BD : " + geoBD.size());
	}

	/**
	 * funcion getPreferredSize.
	 *
	 */
	public Dimension getPreferredSize()
	{
		// Fixed preferred size of 200 by 200 pixels.
		return new Dimension(200, 200);
	}

	/**
	 * funcion getRatonState.
	 *
	 */
	int getRatonState()
	{
		return ratonState;
	}

	public int getTypeWaitingParameter()
	{
		return typeWaitingParameter;
	}

	/**
	 * funcion hiliteButtom.
	 *
	 */
	public void hiliteButtom(int nb)
	{
		if (parent != null)
		{
			parent.hiliteButtom(nb);
		}
	}

	/**
	 * funcion initBuffer.
	 *
	 */
	public void initBuffer()
	{
		// Reads the panel bounds. When the panel is not laid out yet (zero size), the buffer falls
		// back to 200 by 200. The image is created only when none exists, so a resize needs
		// recalculaDimension.
		r = getBounds();
		maxy = r.height;
		maxx = r.width;
		if ((maxx <= 0) || (maxy <= 0))
		{
			maxy = 200;
			maxx = 200;
		}
		if (dobleBuffer == null)
		{
			dobleBuffer = createImage(maxx, maxy);
		}
	}

	/**
	 * Per-type counters for automatic names; each is incremented before use, so the first name of
	 * a type ends in 1. initCount resets them all on a clear.
	 */
	int rBisectrizcount = 0;
	int pI2rcount = 0;
	int pcount = 0, pmcount = 0, pbcount = 0, pcuacount = 0;
	int pp3pcount = 0, pl2count = 0, pcdcount = 0, pccrcount = 0;
	int pc3pcount = 0, pI2ccount = 0, pIcrcount = 0;
	int rTanPCcount = 0;
	int rPerpLinByPCount = 0;
	int rParalelaCount = 0; // nombre para las paralelas

	/**
	 * funcion initCount.
	 *
	 */
	void initCount()
	{
		rBisectrizcount = 0;
		pI2rcount = 0;
		pcount = 0;
		pmcount = 0;
		pbcount = 0;
		pcuacount = 0;
		pp3pcount = 0;
		pl2count = 0;
		pcdcount = 0;
		pccrcount = 0;
		pc3pcount = 0;
		pI2ccount = 0;
		pIcrcount = 0;
		rTanPCcount = 0;
		rPerpLinByPCount = 0;
		rParalelaCount = 0;
		inversionCount = 0;
	}

	/**
	 * indica si sigue manteniendo el ultimo comando y consecuentemente se va a
	 * seleccionar objeto geometrico.
	 *
	 */
	public boolean isContinuarLastCommand()
	{
		return ContinuarLastCommand;
	}

	/**
	 * si se arrastra el ratón.
	 *
	 */
	public boolean isDraging()
	{
		return draging;
	}

	public boolean isLabelTexto()
	{
		return labelTexto;
	}

	public boolean isWaitingParameter()
	{
		return waitingParameter;
	}
	/**
	 * cuenta de inversiones.
	 */
	int inversionCount = 0;
	/** numero de parámetros actuales de un comando. */
	int actNParameter = 0;
	/** parametro auxiliar para la función verCreditos. */
	boolean verCreditos = true;
	/**
	 * funcion jbInit.
	 *
	 */
	private void jbInit() throws Exception
	{}

	/**
	 * funcion keyDown; la tecla J muestra u oculta los créditos.
	 *
	 */
	public boolean keyDown(Event evt, int key)
	{
		// Every key repaints; only J or j changes state, flipping the credits overlay.
		System.out.println("keyDown " + key + "   " + evt.toString());
		if( (key=='J') || (key == 'j') ) verCreditos = !verCreditos;
		repaint();
		// Returning true marks the event as handled in the AWT 1.0 event model.
		return true;
	}

	/**
	 * funcion mouseDown.
	 *
	 */
	public boolean mouseDown(Event evt, int mx, int my)
	{
		// Right-button (meta) clicks are sent as 1 and others as 2; procesaMessageRaton reads only
		// header, user, x and y, so it leaves this last field unread.
		int ratonBoton = (evt.metaDown()) ? 1 : 2;
		if( parent != null )
		{
			// Coordinates go from panel to board space by subtracting the pan offsets: with xv =
			// 8, a click at x = 50 is sent as 42.
			parent.sendMessage(
				".md:"+miUserName+":"+(mx - xv)+":"+(my - yv)+":"+ratonBoton );	
		}
		return true;

	}

	/**
	 * funcion mouseDrag.
	 *
	 */
	public boolean mouseDrag(Event evt, int mx, int my)
	{
		// Drag messages carry the same board-space coordinates, without a button field.
		if( parent != null )
		{
			parent.sendMessage(
				".mm:"+miUserName+":"+(mx - xv)+":"+(my - yv) );	
		}

		return true;
	}

	/**
	 * funcion mouseUp.
	 *
	 */
	public boolean mouseUp(Event evt, int mx, int my)
	{
		// Release messages carry board-space coordinates, like drags.
		if( parent != null )
		{
			parent.sendMessage(
				".mu:"+miUserName+":"+(mx - xv)+":"+(my - yv) );	
		}
		return true;
	}

	/**
	 * funcion paint.
	 *
	 */
	public void paint(Graphics g)
	{
		// comprobamos que se tienen graficos
		if (g == null)
		{
			System.out.println("Error: No se encuentran graficos en VTableroGeo");
			return;
		}

		// Rendering goes to dobleBuffer and is copied in one drawImage; update calls paint
		// directly, so the panel is not cleared first.
		initBuffer(); // crea el buffer si no existe
		miCG = dobleBuffer.getGraphics();
		// After translating by the pan offsets, the fill starts at (-xv, -yv) so it covers exactly
		// the visible panel; for example, xv = 10 fills board x from -10 to maxx - 10.
		miCG.translate(xv, yv);
		miCG.setColor(ColorBackground); // Borramos fondo
		miCG.fillRect( -xv, -yv, maxx, maxy);
		// Small red cross reaching 5 pixels each way from the last mouse position.
		miCG.setColor(Color.red);
		miCG.drawLine(xraton, yraton - 5, xraton, yraton + 5);
		miCG.drawLine(xraton - 5, yraton, xraton + 5, yraton);
		// Elements paint in board order, so later ones draw over earlier ones.
		Enumeration e = geoBD.elements();
		Object OB;
		while (e.hasMoreElements())
		{
			OB = e.nextElement();
			((vElementGeom) OB).paint(miCG);
		}
		pintaMarco( miCG );
		miCG.dispose();
		// ahora transferimos a dispositivo.
		if (dobleBuffer != null)
		{
			g.drawImage(dobleBuffer, 0, 0, this);
		}
		// Credits go straight onto the panel graphics after the copy, so they sit above the board
		// and do not move with panning.
		if( verCreditos ) verCreditos(g);
		g.dispose();
	}

	/**
	 * funcion panX.
	 *
	 */
	void panX(int x)
	{
		// Positive values move the drawn board right, because paint translates by xv.
		xv += x;
	}

	/**
	 * funcion panY.
	 *
	 */
	void panY(int y)
	{
		// Positive values move the drawn board down, because paint translates by yv.
		yv += y;
	}

	/**
	 * funcion pintaFichero.
	 *
	 */
	public void pintaFichero(Vector buff)
	{
		int tipo;
		StringTokenizer strOk;
		String st;
		Enumeration e;
		Object OB, OBelem;
		// Replays onto a cleared board; the previous board stays recoverable through
		// UnClearPizarra.
		ClearPizarra();
		e = buff.elements();
		while (e.hasMoreElements())
		{
			OB = e.nextElement();
			strOk = new StringTokenizer((String) OB, ":");
			// The type code is parsed as a double and truncated, so '3' and '3.0' read alike; a
			// missing or malformed first token ends the whole replay with an exception.
			tipo = (new Double(strOk.nextToken())).intValue();
			// A PARTIR DE AQUI ES PARA AJUSTES
			if (tipo == vElementGeom.ordenCambiarColorAObjeto)
			{ //cambiar color
				// Colour order: element index, then colour id; a bad index or missing field skips
				// the line. nColActivo is left at this id, and generaElemento uses it for the next
				// rebuilt element before that element's own colour order arrives.
				try
				{
					String nob = strOk.nextToken();
					OBelem = geoBD.elementAt(Integer.parseInt(nob));
					String str = strOk.nextToken();
					((vElementGeom) OBelem).setColorID(str);
					nColActivo = Integer.parseInt(str);
					((vElementGeom) OBelem).setColor(VHerramColor.getColorN(nColActivo));
				} catch (Exception ex)
				{}
			} else if (tipo == vElementGeom.ordenCambiarNombreAObjeto)
			{ // cambiar nombre
				try
				{
					String nob = strOk.nextToken();
					OBelem = geoBD.elementAt(Integer.parseInt(nob));
					String str = strOk.nextToken();
					((vElementGeom) OBelem).setNombre(str);
				} catch (Exception ex)
				{} // fin ajustes
			} else if (tipo == vElementGeom.vactivePoint)
			{ // es un punto
				// Active points carry coordinates, truncated to int, instead of operand indices;
				// lastx and lasty follow the last one read.
				plast = new vactivePoint(
					(lastx = (new Double(strOk.nextToken())).intValue()),
					(lasty = (new Double(strOk.nextToken())).intValue()),
					1,
					geoBD.size());
				AddActivePoint(plast);
			} else
			{
				// Any other code arms its construction through procesaSeleccion, and each
				// remaining token is a board index. For example, the vLine2Point code followed by
				// ':0:1' rebuilds a segment between the first two elements. Unreadable or
				// out-of-range indices are skipped.
				actNParameter = 0;
				this.procesaSeleccion(tipo);
				st = "?";
				while (strOk.hasMoreTokens())
				{
					try
					{
						st = strOk.nextToken();
						paramBD.addElement(geoBD.elementAt(Integer.parseInt(st)));
					} catch (Exception ex)
					{}
				}
				// generar los objetos.				
				generaElemento( this.getTypeWaitingParameter() );
				vaciarParamBD();
			}
		}
		this.repaint();
	}

	/**
	 * funcion pintaMarco.
	 *
	 */
	void pintaMarco( Graphics g )
	{
		//Pintamos marco.	
		g.setColor(Color.black);
		// Draws a one-pixel frame along the visible edges in translated coordinates: with xv = 4
		// and maxx = 200, the left edge is at x = -4 and the right at 195, which are panel columns
		// 0 and 199.
		g.drawLine( -xv, -yv, (maxx - xv) - 1, -yv);
		g.drawLine( -xv, -yv, -xv, (maxy - yv) - 1);
		g.drawLine(
			(-xv + maxx) - 1,
			-yv,
			(maxx - xv) - 1,
			(maxy - yv) - 1);
		g.drawLine( -xv, (maxy - yv) - 1, maxx - xv, (maxy - yv) - 1);

	}

	/**
	 * Estados del ratón.
	 *
	 */
	public static final int RATON_UP = 0;
	/**
	 * RATON_UP, RATON_DOWN and RATON_MOVING are the ratonState values set from '.mu', '.md' and
	 * '.mm'.
	 */
	public static final int RATON_DOWN = 1;
	public static final int RATON_MOVING = 2;

	/**
	 * funcion print.
	 *
	 */
	public void print(Frame fr)
	{

	}

	/**
	 * funcion procesaFichero.
	 *
	 */
	public void procesaFichero()
	{
		// Sends the board through verBD and discards the returned list.
		verBD();
	}

	/**
	 * funcion procesaMessageAddGeom.
	 *
	 */
	void procesaMessageAddGeom( String str )
	{
		// Handles command messages of the form header:args. Construction headers only arm a tool
		// through procesaSeleccion; the element appears later, once enough picks arrive through
		// mouse messages.
		StringTokenizer strok = new StringTokenizer(str, ":");
		try
		{
			String cabecera = strok.nextToken();
			if (cabecera == null) // entonces no es un mensaje coherente.
				return;
			if (cabecera.equalsIgnoreCase( ".aap" ))
			{ // Añadir un punto en la ultima posicion del raton.
				if( parent != null ) parent.playSonido(2);
				// Adds a point at lastx, lasty, the position from the last mouse message.
				this.AddActivePoint();
			} else if (cabecera.equalsIgnoreCase( ".app" ))
			{
				procesaSeleccion( vElementGeom.vPerp3P );
			} else if (cabecera.equalsIgnoreCase( ".ape" ))
			{
				procesaSeleccion( vElementGeom.vPerp3PEnd );
			} else if (cabecera.equalsIgnoreCase( ".apc" ))
			{
				procesaSeleccion( vElementGeom.vParalelaCota );
			} else if (cabecera.equalsIgnoreCase( ".apa" ))
			{
				procesaSeleccion( vElementGeom.vParalela3P );
			} else if (cabecera.equalsIgnoreCase( ".abr" ))
			{ // BISECTRIZ dadas 4 puntos, 3 puntos,  dos vertices, o dos rectas
				procesaSeleccion( vElementGeom.vBisectriz );
			} else if (cabecera.equalsIgnoreCase( ".air" ))
			{ // INTERSECION 2 rectas
				procesaSeleccion( vElementGeom.vI2r );
			} else if (cabecera.equalsIgnoreCase( ".aic" ))
			{ // INTERSECION 2circulos
				procesaSeleccion( vElementGeom.vI2c );
			} else if (cabecera.equalsIgnoreCase( ".ai2" ))
			{ // INTERSECION Recta con circulo
				procesaSeleccion( vElementGeom.vIcr );
			} else if (cabecera.equalsIgnoreCase( ".amp" ))
			{
				procesaSeleccion( vElementGeom.vMidPoint );
			} else if (cabecera.equalsIgnoreCase( ".abp" ))
			{
				procesaSeleccion( vElementGeom.vBaricenter );
			} else if (cabecera.equalsIgnoreCase( ".acp" ))
			{
				procesaSeleccion( vElementGeom.vCuadricenter );
			} else if (cabecera.equalsIgnoreCase( ".al2" ))
			{
				procesaSeleccion( vElementGeom.vLine2Point );
			} else if (cabecera.equalsIgnoreCase( ".acd" ))
			{
				procesaSeleccion( vElementGeom.vCircleDiam );
			} else if (cabecera.equalsIgnoreCase( ".acc" ))
			{
				procesaSeleccion( vElementGeom.vCircleCR );
			} else if (cabecera.equalsIgnoreCase( ".ac3" ))
			{
				procesaSeleccion( vElementGeom.vCircle3P );
			} else if (cabecera.equalsIgnoreCase( ".at1" ))
			{
				procesaSeleccion( vElementGeom.vRectaTanPC );
			} else if (cabecera.equalsIgnoreCase( ".ati" ))
			{
				procesaSeleccion( vElementGeom.vInversion );
			} else if (cabecera.equalsIgnoreCase( ".clr" ))
			{
				ClearPizarra();
			} else if (cabecera.equalsIgnoreCase( ".cls" ))
			{
				UnClearPizarra();
			} else if (cabecera.equalsIgnoreCase( ".cll" ))
			{
				ClearLastElement();
			} else if (cabecera.equalsIgnoreCase( ".stx" ))
			{
				switchVerTextoAll();
			} else if( cabecera.equalsIgnoreCase(  ".scc" ) )
			{ // Cambiar color activo;
				// '.scc' needs a colour argument; without one, nextToken throws and the catch
				// below reports it.
				cambiarColorActivo( strok.nextToken() );
			} else if (cabecera.equalsIgnoreCase( ".cip" ))
			{ //Tamaño de mas
				// Changes a size shared by all drawable elements through a static call, then
				// repaints.
				vElementDibujable.incrementaLadoCuadrado();
				repaint();
			} else if (cabecera.equalsIgnoreCase( ".cdp" ))
			{ //Tamaño de menos
				vElementDibujable.decrementaLadoCuadrado();
				repaint();
			} else if (cabecera.equalsIgnoreCase( ".wup" ))
			{
				// Each pan message shifts the view by panOffset pixels; '.wre' returns it to zero
				// offsets.
				panY( -panOffset);
				repaint();
			} else if (cabecera.equalsIgnoreCase( ".wdo" ))
			{
				panY( panOffset);
				repaint();
			} else if (cabecera.equalsIgnoreCase( ".wle" ))
			{
				panX( -panOffset);
				repaint();
			} else if (cabecera.equalsIgnoreCase( ".wri" ))
			{
				panX( panOffset);
				repaint();
			} else if (cabecera.equalsIgnoreCase( ".wre" ))
			{
				this.resetView();
			} else if (cabecera.equalsIgnoreCase( ".stl" ))
			{
				// Labels turn on only for the exact lowercase text 'true'.
				setLabelTexto(strok.nextToken().equals("true"));
			} else if (cabecera.equalsIgnoreCase( ".ste" ))
			{ // setElement Name
				// Arms a one-pick rename; the name is stored now and applied to the element picked
				// next.
				procesaSeleccion( VTableroGeo.CAMBIAR_TEXTO );
				if( strok.hasMoreTokens() )
				{
					cambiarNombreElemento(strok.nextToken());
				}
				else
				{
					cambiarNombreElemento(" ");
				}
					
			} else if (cabecera.equalsIgnoreCase( ".sc1" ))
			{ // continuar seleccion.
				// '.sc1' keeps a tool armed between constructions, '.sc0' makes tools one-shot and
				// '.sc2' sets seleccionarObjeto; each one also drops any pending picks.
				setContinuarLastCommand(true);
				seleccionarObjeto = false;
				vaciarParamBD();
			} else if (cabecera.equalsIgnoreCase( ".sc0" ))
			{ // NO continuar seleccion.
				setContinuarLastCommand(false);
				seleccionarObjeto = false;
				vaciarParamBD();
			} else if (cabecera.equalsIgnoreCase( ".sc2" ))
			{ // seleccionar objeto
				setContinuarLastCommand(false);
				seleccionarObjeto = true;
				vaciarParamBD();
			} else
			{
				System.out.println("No programado " + cabecera);
			}
		} catch (NoSuchElementException e)
		{
			// Missing arguments land here; so does the NoSuchElementException from lastElement
			// when '.cll' or '.stx' arrives for an empty board.
			System.out.println("Error faltan parametros AddGeom");
		}
	}


	/**
	 * Lines collected between procesaMessageBDInitBuff and procesaMessageBDPaintBuff; each must be
	 * in the form pintaFichero reads.
	 */
	Vector buffAux = new Vector();
	/**
	 * funcion procesaMessageBD.
	 *
	 */
	public void procesaMessageBD( String str )
	{
		// Appends one saved line; nothing is drawn until procesaMessageBDPaintBuff.
		buffAux.addElement(str);
	}

	/**
	 * funcion procesaMessageBDInitBuff.
	 *
	 */
	public void procesaMessageBDInitBuff( )
	{
		// Starts a new collection, dropping lines not yet replayed.
		buffAux = new Vector();
	} 

	/**
	 * funcion procesaMessageBDPaintBuff.
	 *
	 */
	public void procesaMessageBDPaintBuff( )
	{
		// Replays the collected lines; the buffer is kept, so a second call replays it again onto
		// a freshly cleared board.
		pintaFichero(buffAux);
	} 

	/**
	 * funcion procesaMessageRaton.
	 */
	void procesaMessageRaton( String str )
	{
		Enumeration e ;
		Object OB;
		int tipo;
		// Parses mouse messages of the form header:user:x:y.
		StringTokenizer strok = new StringTokenizer(str, ":");
		try
		{
			String cabecera = strok.nextToken();
			if (cabecera == null) // entonces no es un mensaje coherente.
				return;
			// Only the three known headers change ratonState; any other header keeps the previous
			// state but its coordinates are still read. For example, '.md:u:30:40:2' gives
			// RATON_DOWN with x 30 and y 40.
			if (cabecera.equalsIgnoreCase(".md"))
			{
				ratonState = RATON_DOWN;
			}
			if (cabecera.equalsIgnoreCase(".mu"))
			{
				ratonState = RATON_UP;
			}
			if (cabecera.equalsIgnoreCase(".mm"))
			{
				ratonState = RATON_MOVING;
			}
			// se descarta el nombre de usuario
			strok.nextToken(); 
			xraton = Integer.parseInt(strok.nextToken());
			yraton = Integer.parseInt(strok.nextToken());
			lastx = xraton;
			lasty = yraton;
			if (getRatonState() == RATON_DOWN) // RATON_DOWN
			{
				// While a tool is armed, a click selects at most one operand and then returns.
				// Points are searched first, so a point lying on a line or circle wins; circles
				// and lines come after, in board order.
				if (this.isWaitingParameter())
				{ // NECESITAMOS PARAMETROS PARA NUESTRA OPERACION GEOMETRICA
					// primero se buscan los puntos
					e = geoBD.elements();
					while (e.hasMoreElements())
					{ // vemos cada uno de los objetos geometricos
						OB = e.nextElement();
						tipo = ((vElementGeom) OB).getMainTipo();
						// Auxiliary points count as points here.
						if ((tipo == vElementGeom.vPoint || tipo == vElementGeom.vaux)
							&& ((vElementGeom) OB).isOnP(xraton, yraton))
						{
							((vElementGeom) OB).setHilite(true); // Marcarlo
							paramBD.addElement(OB);
							// Operand weights: 1 for colour or text changes and 2 for a point, so
							// three points add 6 toward nParameter.
							switch (getTypeWaitingParameter())
							{
								case CAMBIAR_COLOR :
								case CAMBIAR_TEXTO :
									{
										actNParameter++;
										break;
									}
								default : //Estoy esperando parametros para operacion geometrica
									{
										actNParameter += 2;
									}
							}
							return;
						}
					} // end while
					// despues los circulos y las rectas
					e = geoBD.elements();
					while (e.hasMoreElements())
					{ // vemos cada uno de los objetos geometricos
						OB = e.nextElement();
						tipo = ((vElementGeom) OB).getMainTipo();
						if (tipo == vElementGeom.vCircle)
						{
							if (((vElementGeom) OB).isOnP(xraton, yraton))
							{
								switch (getTypeWaitingParameter()) // lo añadimos al buffer auxiliar de param
								{
									case CAMBIAR_COLOR :
									case CAMBIAR_TEXTO :
										{
											actNParameter++;
											break;
										}
									default : //Estoy esperando parametros para operacion geometrica
										{
											actNParameter += 2;
										}
								}
								((vElementGeom) OB).setHilite(true); // Marcarlo
								paramBD.addElement(OB);
								return;
							}
						} else if (tipo == vElementGeom.vLine) // INTERNELEMENT
							{
								// Lines are never taken as operands of a two-point line.
								if (getTypeWaitingParameter() != vElementGeom.vLine2Point)
								{ // una recta no sirve para construir una linea
									if (((vElementGeom) OB).isOnP(xraton, yraton))
									{ // vamos a ver que parametros estamos esperando y cuantos
										switch (getTypeWaitingParameter()) // lo añadimos al buffer auxiliar de param
										{
											case CAMBIAR_COLOR :
											case CAMBIAR_TEXTO :
												{
													actNParameter++;
													break;
												}
											// A line adds 4, standing for its two end points; for
											// a two-circle intersection a line is refused and the
											// click is dropped.
											case vElementGeom.vI2r :
											case vElementGeom.vIcr :
												{
													actNParameter += 4;
													break;
												}
											case vElementGeom.vI2c :
												{
													return;
												}
											default : //Estoy esperando parametros para operacion geometrica
												{
													actNParameter += 4;
												}
										}
										((vElementGeom) OB).setHilite(true);
										// Marcarlo
										paramBD.addElement(OB);
										return;
									}
								}
							}
					} // end while
				} 
				else
				{ //NO PENDIENTE DE PARAMETROS! 
					// Comprobaremos si hemos pinchado en un punto
					e = geoBD.elements();
					// With no tool armed, a click grabs the first active point under the pointer
					// as plast and snaps it to the pointer, making it the target of the moves that
					// follow.
					while (e.hasMoreElements())
					{ // vemos cada uno de los objetos geometricos
						OB = e.nextElement();
						tipo = ((vElementGeom) OB).getTipo();
						if (tipo == vElementGeom.vactivePoint)
						{
							if (((vactivePoint) OB).isOnP(xraton, yraton))
							{
								plast = (vactivePoint) OB;
								plast.setX(xraton);
								plast.setY(yraton);
								return;
							}
						}
					}
					// Returns without repainting.
					return;
				}
			} else if (getRatonState() == RATON_MOVING) //  MOVING
				{
					// Moves drag plast only when no tool is armed; plast may be a grabbed board
					// point or a detached reference point that is not drawn.
					if (isWaitingParameter())
					{ // estamos esperando parametros por lo que el mov no influirá en nada
						setDraging(false);
					} else
					{ // modo drag
						setDraging(true);
						plast.setX(xraton);
						plast.setY(yraton);
					}
				} else if (getRatonState() == RATON_UP)
				{ //modo concluyente del boton del raton... ( lleva acciones asociadas ) 	
					// Mouse-up builds once the weighted count reaches nParameter; for example, if
					// nParameter is 4, two point picks (2 + 2) are enough. Highlights are cleared
					// before vaciarParamBD empties the list.
					if (isWaitingParameter() && (actNParameter >= nParameter))
					{ //Construir
						generaElemento( this.getTypeWaitingParameter() );
						// quitar el resaltado
						for (int i = 0; i < paramBD.size(); i++)
						{ // vemos cada uno de los objetos geometricos
							((vElementGeom) paramBD.elementAt(i))
								.setHilite(false);
						}
						vaciarParamBD();
					}
					// A finished drag returns here, before the repaint below.
					if (isDraging())
					{ // Modo Drag ||--
						setDraging(false);
						return;
					} else
					{ // nuevo punto de referencia
						// A release without a drag leaves a fresh detached point at the release
						// position as the next drag target; it is not added to the board.
						plast = new vactivePoint(lastx, lasty, geoBD.size());
					}
				}

			repaint();
		} catch (NoSuchElementException ex)
		{
			System.out.println("Error faltan parametros raton");
		} catch (NumberFormatException ex)
		{
			// A non-numeric x or y coordinate lands here.
			System.out.println("Formato incorrecto ->" + str + "<-");
		}
	}

	/**
	 * procesa todos los comandos geométricos ; carga el numero de parametros y el
	 * tipo ...
	 *
	 */
	public void procesaSeleccion(int tipo)
	{
		// Arms a tool and restarts the weighted count; picks already in paramBD are kept.
		setWaitingParameter(true);
		setTypeWaitingParameter(tipo);
		actNParameter = 0;
		// Negative codes are the colour and text changes, which need one pick; other codes take
		// their count from vElementGeom.getNParameter, with the parent's tool button highlighted
		// and unhighlighted around the lookup.
		if (tipo < 0) 
			nParameter = 1; 
		else
		{
			hiliteButtom(tipo);
			nParameter = vElementGeom.getNParameter(tipo);
			unHiliteButtom(tipo);
		}

	}

	/**
	 * funcion recalculaDimension.
	 *
	 */
	public void recalculaDimension()
	{
		// Needed after a resize, because initBuffer alone keeps an existing image.
		dobleBuffer = null;
		initBuffer();
	}

	/**
	 * funcion resetView.
	 *
	 */
	public void resetView()
	{
		// Returns both pan offsets to zero and redraws.
		yv = 0;
		xv = 0;
		repaint();
	}

	/**
	 * funcion setContinuarLastCommand.
	 *
	 */
	public void setContinuarLastCommand(boolean newstate)
	{
		ContinuarLastCommand = newstate;
	}

	/**
	 * funcion setDraging.
	 *
	 */
	public void setDraging(boolean dr)
	{
		draging = dr;
	}
	
	/**
	 * pasamos argumentos al panel lateral.
	 *
	 */
	public void setLabelTexto(boolean nl)
	{
		// Stores the flag and mirrors it in the parent's side panel.
		labelTexto = nl;
		if (parent != null)
		{
			parent.setLabelTexto(nl);
		}
	}

	/**
	 * funcion setMiUserName.
	 *
	 */
	public void setMiUserName(String miUserName)
	{
		this.miUserName = miUserName;
	}

	/**
	 * Set by '.sc2' and cleared by '.sc0' and '.sc1'.
	 */
	private boolean seleccionarObjeto = false;

	/**
	 * When true, generaElemento and AddActivePoint give new elements auto names from the per-type
	 * counters.
	 */
	private boolean labelTexto;

	// panel contenedor
	VPizarra parent;
	/**
	 * funcion setTypeWaitingParameter.
	 *
	 */
	public void setTypeWaitingParameter(int st)
	{
		typeWaitingParameter = st;
	}

	/**
	 * funcion setWaitingParameter.
	 *
	 */
	public void setWaitingParameter(boolean st)
	{
		waitingParameter = st;
	}

	/**
	 * funcion setup.
	 *
	 */
	void setup()
	{
		toolkit = this.getToolkit();
	}

	/**
	 * funcion switchContinuarLastCommand.
	 *
	 */
	public void switchContinuarLastCommand()
	{
		// Flips the continue-command flag.
		ContinuarLastCommand = !ContinuarLastCommand;
	}

	/**
	 * funcion switchVerTextoAll.
	 *
	 */
	void switchVerTextoAll()
	{
		// On an empty board, lastElement throws NoSuchElementException before the shared text
		// visibility is switched.
		geoBD.lastElement();
		vElementGeom.switchVerTextoAll();
		repaint();
	}

	/**
	 * funcion unHiliteButtom.
	 *
	 */
	public void unHiliteButtom(int nb)
	{
		if (parent != null)
		{
			parent.unHiliteButtom(nb);
		}
	}

	/**
	 * funcion update.
	 *
	 */
	public void update(Graphics g)
	{
		// Skips the default clear-then-paint of update; paint fills the whole visible area itself.
		paint(g);
	}

	/**
	 * funcion vaciarParamBD.
	 *
	 */
	private void vaciarParamBD()
	{ // Tendremos en cuenta el hecho de que se quiere continuar con la anterior seleccion
	// de comandos, es decir, se quiere seguir haciendo el comando
		if( !isContinuarLastCommand() )	setWaitingParameter(false);
		// Drops the picks and the weighted count; highlights are not touched here.
		paramBD.removeAllElements();
		actNParameter = 0;

	}

	/**
	 * Last mouse phase parsed by procesaMessageRaton; it is 0, which equals RATON_UP, before any
	 * message arrives.
	 */
	int ratonState; // variable de estado del raton.
	/**
	 * funcion verBD.
	 *
	 */
	public Vector verBD()
	{
		// Envia la BD geometrica y la devuelve como lista de comandos
		int tipo;
		// count is the element's board index, starting at 0 for the first element; colour and name
		// orders use it so pintaFichero can find the element again.
		int count = -1;
		// With a parent, the board is sent framed: '.z1:' first, then each line prefixed with
		// '.z2:', then '.z3:'.
		String cabecera = ".z1:";
		String cuerpo = ".z2:";
		String fin = ".z3:";
		String stringComando = "";
		Vector vectorCom = new Vector();
		if (parent != null)
		{ // Enviamos palabra de inicio...
			parent.sendMessage( cabecera );
		}
		Enumeration e = geoBD.elements();
		Object OB;
		String textoNombre = "";
		while (e.hasMoreElements())
		{
			count++;
			OB = e.nextElement();
			tipo = ((vElementGeom) OB).getTipo();
			// Active points are written as type:x:y; other elements append their own getString
			// text after the type code.
			if (tipo == vElementGeom.vactivePoint)
			{
				stringComando = tipo + ":" + ((vElementGeom) OB).getX() + ":" + ((vElementGeom) OB).getY();
			} else
			{
				stringComando = tipo + ((vElementGeom) OB).getString();
			}

			textoNombre = ((vElementGeom) OB).getNombre();

			if (parent != null)
			{ // Enviamos comando geometrico
				parent.sendMessage(cuerpo + stringComando);
				parent.sendMessage(cuerpo+vElementGeom.ordenCambiarColorAObjeto+":"+count+":"+((vElementGeom) OB).getColorID());
				// Name orders are sent only for names that are not blank after trimming.
				if( textoNombre != null && textoNombre.trim().length() > 0 )
					parent.sendMessage(cuerpo+vElementGeom.ordenCambiarNombreAObjeto+":"+count+":"+((vElementGeom) OB).getNombre());
			}
			// The returned list gets the command line, a colour line and, for a non-blank name, a
			// name line, written with the literal codes 1002 and 1001.
			vectorCom.addElement(stringComando);
			vectorCom.addElement("1002:" + count + ":" + ((vElementGeom) OB).getColorID() + ":");

			if( textoNombre != null && textoNombre.trim().length() > 0 )
			{
				vectorCom.addElement("1001:" + count + ": " + ((vElementGeom) OB).getNombre() + ":");
			}
				
		}
		
		if (parent != null)
		{
			parent.sendMessage( fin );
		}
		return vectorCom;
	}


	/**
	 * Muestro los créditos; se ocultan o muestran pulsando J.
	 *
	 */
	private void verCreditos( Graphics g )
	{
		// Drawn at x 20 and y 20, 35 and 50, directly on the panel graphics.
		g.drawString(AUTHOR, 20,20);
		g.drawString(GRUPO,20,35);
		g.drawString(UNIVERSIDAD,20,50);
	}

	// Ejemplo -estático- que se carga
	/**
	 * funcion verEjemplo.
	 *
	 */
	public void verEjemplo(int numejemplo)
	{
		// 0 selects the quadrilateral demo; 1 and every other value select the triangle demo.
		switch (numejemplo)
		{
			case 0 : ejemplo1(); break;
			case 1 : ejemplo(); break;
			default : ejemplo(); break;
		}
	}

}
