import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

////////////////////////////////////////////
//! 
/*! <b>Clase base de cualquier elemento del aplique gráfico
	atributos:
	    p1 y p2 son los puntos (cualesquiera) de referencia.<br>
	    X e Y referencia de coordenadas (X0,Y0)<br><br>

    Iniciales v o vx siginifican virtualá, es decir elementos geométricos que hoy existen virtualmente 
pero no de forma física. <br>
	Todo elemento virtual debe ser simple y tener una componente de calculo geometrico, para realizarlo
	
	
*/
class  vElementGeom extends vElementDibujable {


/**Obtiene el punto medio del segmento AB.*/
	public static final int 	vMidPoint 			= 1;
	public static final int 	vBaricenter 		= 2;
	public static final int 	vCuadricenter 		= 3;

	public static final int 	vLine2Point			= 4;
	public static final int 	vCircleCR 			= 5;
	public static final int 	vCircleDiam	 		= 6;
	public static final int 	vCircle3P 			= 7;

	public static final int 	vI2r 				= 8;
	public static final int 	vPerp3P 			= 9;
	public static final int 	vI2c 				= 10;
	public static final int 	vIcr 				= 11;
	public static final int 	vPerp3PEnd			= 12;
	public static final int 	vParalela3P 		= 13;
	public static final int 	vParalelaCota 		= 14;
	public static final int 	vauxPoint 			= 99;
	public static final int 	vBisectriz 			= 101;
	public static final int     vRectaTanPC 		= 100;

	public static final int 	vTransformacion 	= 500;
	public static final int 	vInversion 			= 501;
	public static final int 	vHomotecia 			= 502;
	public static final int 	vHomologia 			= 503;
	public static final int 	vAfinidad 			= 504;
	public static final int 	vSimetria 			= 505;
	public static final int 	vRotacion 			= 506;

	public static final int 	vCircle 			= 2001;
	public static final int 	vLine				= 2002;
	public static final int 	vaux 				= 2003;
	public static final int 	vTransf 			= 2004;
	public static final int 	vInverso 			= 2005;
	public static final int 	vPoint	 			= 2000;
	

	public static final int 	vactivePoint		= 0;

	
//ordenes para objetos existentes
	public static final int 	ordenCambiarNombreAObjeto = 1001;
	public static final int 	ordenCambiarColorAObjeto = 1002;


	/**
	 * Angles from anguloAB are built from this rounded value, so results like 2*PI differ from
	 * Math.PI-based values by about 1e-6.
	 */
	public static final double PI=3.141592;
	private String nombre;
	
	
	private String string, colorID;
	private Color color;
	//
	private static Color colorHilite = new Color(225,125,125);   //es el color de Hilite
	private boolean hilite;
	static Stroke continua;
	static Stroke discontinua = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {5, 5}, 0);


	private boolean verTexto = true;
	static private boolean verTextoAll = true;
	
	int calcula() {return 1;}


	/**
	 * While the element is highlighted, the shared highlight colour replaces its own colour.
	 */
	public Color getColor() {
		if ( isHilite() ) return colorHilite;
		else return color;
	}
	public static Color getColorHilite() {
		return colorHilite;
	}
	public String getColorID() {
		return colorID;
	}
	public Vector getElements() {
		return getElements();
	}
	int getH() {
		return getH();
	}
	int getIndex() {
		return getIndex();
	}
	public int getMainTipo() {
		return mainTipo;
	}
	/**
	 * Parameter count for a construction type. An unknown type prints a message and yields 0, and
	 * vInverso yields 1.
	 */
	public static int getNParameter(int tipo) {
		int tp = 0;
	
		switch ( tipo ) {
			case vLine2Point: tp = 4;
				break;
			case vCircleCR  : tp = 4;
				break;
			case vCircleDiam: tp = 4;
				break;
			case vCircle3P  : tp = 6;
				break;
			case vI2r  : tp = 8;
				break;
			case vIcr  : tp = 6;
				break;
			case vI2c  : tp = 4;
				break;
			case vPerp3P  : tp = 6;
				break;
			case vParalela3P  : tp = 6;
				break;
			case vParalelaCota  : tp = 6;
				break;
			case vPerp3PEnd  : tp = 6;
				break;
			case vRectaTanPC  : tp = 4;
				break;
			case vBisectriz  : tp = 8;
				break;
			case vInverso  : tp = 1;
				break;
			case vMidPoint: tp = 4;
				break;
			case vBaricenter: tp = 6;
				break;
			case vCuadricenter: tp = 8;
				break;
			case vInversion: tp = 6;
				break;
			default: tp = 0;
				System.out.println("Invalid type getNParameter");
		}
		return tp;

	}
	public String getNombre() {
		return nombre;
	}
	Object getP1() {
		return getP1();
	}
	Object getP2() {
		return getP2();
	}
	double getR() {
		return getR();
	}	
	public String getString() {
		return string;
	}
	public int getTipo() {
		return tipo;
	}
	public int getTipoLinea() {
		return tipoLinea;
	}
	double getX() {
		return getX();
	}
	double getY() {
		return getY();
	}

	public boolean isHilite() {
		return hilite;
	}
	public boolean isOnP(double x1, double y1) {
		return isOnP(x1, y1);
	}
	
	
	/**
	 * The 0.1 in err is the tolerance anguloAB uses to treat a coordinate or difference as zero.
	 */
	vElementGeom() { 
		hilite = false;
		colorID = "1";
		tipoLinea = 0;
		nombre = "";
		string = "";
		err = 0.1;
	}

	/**
	 * True only when (nx,ny) lies strictly inside a box of side 2 * erriguales (12) centred on
	 * (x,y). For example x=10, nx=16 gives false because the bound is excluded.
	 */
	public static boolean isSonIguales ( double x, double y,  double nx,  double ny ) {
		double topMallaX = x-erriguales;
		double bottMallaX = x+erriguales;
		double topMallaY = y-erriguales;
		double bottMallaY = y+erriguales;
		if (topMallaX < nx &&bottMallaX > nx) 
		if  (topMallaY < ny &&bottMallaY > ny) 
		return true;
		else return false;
		
		return false;
	}
	public boolean isVerTexto() {
		return verTexto;
	}
	public static boolean isVerTextoAll() {
		return verTextoAll;
	}
	

	void paint(Graphics g) {
		Graphics2D   g2  = (Graphics2D) g;
		continua   = g2.getStroke();
		g2.setStroke( (getTipoLinea() == 0) ? discontinua : continua );
	}
	public void setColor(Color value) {

		color = value;
	}
	public static void setColorHilite(Color value) {
		colorHilite=value;
	}
	public void setColorID(String value) {
		colorID = value;
	}
	public void setHilite(boolean value) {
		hilite = value;
	}
	public void setMainTipo(int value) {
		mainTipo=value;
	}
	
	public void setNombre(String value) {
		nombre = value;
	}
	public void setString(String value) {
		string = value;
	}
	public void setTipo(int value) {
		tipo = value;
	}
	public void setTipoLinea(int value) {
		tipoLinea = value;
	}
	public void setVerTexto(boolean value) {
		verTexto = value;
	}
	public static void setVerTextoAll(boolean value) {
		verTextoAll = value;
	}
	public void switchVerTexto() {
		verTexto = !verTexto;
	}
	public static void switchVerTextoAll() {
		verTextoAll = !verTextoAll;
	}


	/**
	 * Angle in radians. If both arguments are directions (h==0) it returns -1000. With one
	 * direction it is atan(y/x), in (-PI/2, PI/2), or PI/2 when |x|<=err. For two fixed points the
	 * result lies in [0, 2PI). Coincident points and non-vElementGeom arguments give 0. It
	 * overwrites the shared fields x1, y1, x2, y2 and ang.
	 */
	public double anguloAB( Object Ob1, Object Ob2 ) {
	// Calcula el ángulo trigonometrico entre los dos puntos y el eje horizontal


		if ( Ob1 instanceof vElementGeom && Ob2 instanceof vElementGeom) {
			x1   	= ((vElementGeom) Ob1).getX() ;
			y1      = ((vElementGeom) Ob1).getY() ;
			x2   	= ((vElementGeom) Ob2).getX() ;
			y2      = ((vElementGeom) Ob2).getY() ;
			if ( ((vElementGeom) Ob1).getH() == 0 ) {
				if ( ((vElementGeom) Ob2).getH()== 0 ) return -1000;   //los dos puntos son direcciones valdría cualquiera
				else {
					if (x1 > err || x1< -err )
					ang =Math.atan(y1/x1 );
					else
					ang = PI/2.0;
				}
					return (ang);
			} else if ( ((vElementGeom) Ob2).getH()== 0 ) {
				//p2 es direccion
				if (x2 > err || x2< -err )
				ang =Math.atan(y2/x2 );
				else
				ang = PI/2.0;
				return ang;
			}

				// los dos puntos son fijos
			if (x2-x1 > err ||x2-x1< -err ) {
				// Quadrant correction, e.g. (0,0)->(1,-1): atan gives -PI/4, and since y1>y2 this
				// becomes 7PI/4.
				ang =Math.atan((y2-y1)/(x2-x1));
				if (x1 < x2) {
					if (y1 > y2) ang = 2.0*PI+ang;
				} else ang = PI+ang;
				return ang;
			} else if (y2-y1 > err ||y2-y1< -err ) {
				ang =  PI/2.0;
				if (y1 > y2)ang =  3.0*PI/2.0;
				return ang;
			}

				return 0;

		}	else return 0;

	}


	/**
	 * Returns -1 when either argument is a direction, and 0 when either is not a vElementGeom.
	 */
	public static double distancia(Object Ob1,Object Ob2) {
		/* calcula la distancia de los vPunto  (nunca puede ser un punto direccion)!!*/
		double dist = 0;
		if ( Ob1 instanceof vElementGeom && Ob2 instanceof vElementGeom ) {
			if ( ((vElementGeom) Ob1).getH() == 0 || ((vElementGeom) Ob2).getH() == 0 ) dist = -1;
			else {
				dist = Math.sqrt ( Math.pow ((((vElementGeom) Ob1).getX()-((vElementGeom) Ob2).getX()),2)+
							   Math.pow ((((vElementGeom) Ob1).getY()-((vElementGeom) Ob2).getY()),2));
			}
		}
		return dist;

	}



  final static double erriguales = 6;  // es el error para que se dibuje en el mismo punto

  double x1,x2,y1,y2,err; // variables para uso interno
  private double ang;
 	int tipo, mainTipo;
	/**
	 * Uses the squared distance. Return 1 (centre) is tested first, so a point within about 2.24
	 * of the centre never counts as on the circle. For rc=10 the band is 50 < d² < 150, i.e. d
	 * from about 7.07 to 12.25.
	 */
	public static int IsPonCirc(final double X, final double Y, double xc,double yc ,final double rc) {
	// Devuelve 0 si el punto está fuera
	// Devuelve 1 si el punto está en el centro
	//Devuelve 2 si el punto está inscrito en la circunferencia
		double x  = (X  - xc) * (X  - xc) + (Y  - yc) * (Y  - yc);
		final double intervalo = 5.0;
	    if (    x < intervalo  ) return 1;
		final double vp = rc * intervalo;
		final double t2 = rc*rc;
		if ((x+vp>t2) && (x-vp<t2) ) return 2;
		return 0;
	}



   private int tipoLinea;
	}
