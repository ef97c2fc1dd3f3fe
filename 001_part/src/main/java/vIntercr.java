import java.awt.Color;
import java.awt.Graphics;

//! 
	/*! Calcula la interseccion de un circulo y una recta.*/
class vIntercr extends vElementGeom {


	
	
	private int index;
	Object p1, p2,  p3;
	vPerp3P perp;
	vactivePoint I;


	
	/**
	 * perp must exist before calcula runs, because calculaPropios reads it. p3 must supply the
	 * radius through getR.
	 */
	public vIntercr(Object Ob1,Object Ob2,Object Ob3, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		perp = new vPerp3P ( Ob3, Ob2,Ob1, -1);
		I = new vactivePoint(0, 0 , 1,-1);
		setTipo(vIcr);
		setMainTipo (vPoint);
		index = nc;
		setString(":"+((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p3).getIndex() );
		setColor(Color.red);
		calcula();
	}
		
	
	int calcula() {
	    // Obtiene el vPoint de intersección en base a los puntos antiguos
		int h1 = ((vElementGeom) p1).getH(); 
		int h2 = ((vElementGeom) p2).getH();
		if ( h1 == 0 ) 
		// s1 es punto direccion
			if ( h2 == 0 ) {
			System.out.println( "vIcr 00");
			} else {   //interseccion recta - circunferencia
			System.out.println(  "vIcr 01");
				 vactivePoint v = new vactivePoint (((vElementGeom) p2).getX() + 100.0*((vElementGeom) p1).getX(),
					 ((vElementGeom) p2).getY() + 100.0*((vElementGeom) p1).getY(),1,-1);
				 calculaPropios( v, p2, p3);
			}
		else if ( h2 == 0 ) {
			//p1 es Punto y p2 es direccion.
			System.out.println(  "vIcr 10");
				vactivePoint v = new vactivePoint (((vElementGeom) p1).getX() + 100.0*((vElementGeom) p2).getX(),
				 ((vElementGeom) p1).getY() + 100.0*((vElementGeom) p2).getY(),1,-1);
				 	
			calculaPropios(p1,v,p3);
		}
		else calculaPropios(p1, p2,p3);

		return 1;
	}
	
	/**
	 * Gives one point only, chord units from perp in the direction np1->np2. For example R=5,
	 * dist=3 gives chord 4. When dist exceeds R by more than err the line misses the circle and
	 * h is set to 0: there is no point.
	 */
	public int calculaPropios(Object np1, Object np2, Object np3) {
	
		double R1, alfa ,chord,dist;

	  perp.calcula();
	// La distancia del punto a la perpendicular la tengo en perp (index =-1);
	  dist = distancia ( perp, np3);

	  R1 = ((vElementGeom) np3).getR();  //para los argumentos es un circulo
	  alfa = anguloAB(np1, np2);
// le asigna la nueva coordenada
	chord = Math.sqrt(Math.abs(Math.pow(R1, 2.0) - Math.pow(dist, 2.0) ));
	double x = perp.getX() + chord * (Math.cos(alfa));
	double y=  perp.getY() + chord * (Math.sin(alfa));
	
	  I.setX(x);
	  I.setY(y);
	  I.setH((dist - R1 > err) ? 0 : 1);
	  return 1;
	}
	
	public int getIndex() {
		return index;
	}
	int getH() {
		return I.getH();
	}
	

	double getR() {
		return 0;
	}
	double getX() {
		return I.getX();
	}

	double getY() {
		return I.getY();
	}
	public boolean isOnP(double nx, double ny) {
		return (isSonIguales(getX() , getY(), nx , ny ) );
	}

	
	
	void paint(Graphics g) {
		g.setColor(getColor());
		calcula(); 
		if (I.getH()  != 0) {
			vElementDibujable.pintaPunto(g, I.getX(), I.getY(), 1);
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) getX() + 5, (int) getY() + 10);
				
		}
	}
	void setH(int value) {
		I.setH( value);
	}
	
	void setX(double value) {
		I.setX( value);
	}
	
	void setY(double value) {
		I.setY( value);
	}
	
	
}
