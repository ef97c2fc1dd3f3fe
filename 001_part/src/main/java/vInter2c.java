import java.awt.Color;
import java.awt.Graphics;

////////////////////////////////////////////
//! 
	/*! Calcula la interseccion de dos circulos.*/
class vInter2c extends vElementGeom {

	


	
	public vInter2c(Object Ob1,Object Ob2, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		I = new vactivePoint(0, 0 , 1,-1);
		setTipo(vI2c);
		setMainTipo (vPoint);
		index = nc;
		setString(":"+((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex());
		setColor(Color.green);
		calcula();
	}
		
	private int index;
	Object p1, p2;
	vactivePoint I;


	
	
	int calcula() {
	// si alguno de t1,t2 es punto el primero necesariamente +
		int h1 = ((vElementGeom) p1).getH();
		int h2 = ((vElementGeom) p2).getH();

		if ( h1 == 0 )
		// s1 es punto direccion
			if ( h2 == 0 ) {
			System.out.println( "vI2c 00");
			System.out.println(  "p1 "+p1); 
			System.out.println(   "p2 "+p2);

			} else {   //interseccion recta - circunferencia
			System.out.println(  "vI2c 01");
				if ( ((vElementGeom) p1).getMainTipo() == vCircle ) {
					vIntercr vv = new  vIntercr(p2,p1,p2,-1);
						I.setX(vv.getX());
						I.setY(vv.getY());
						I.setH(vv.getH());
				} else if ( ((vElementGeom) p1).getMainTipo() == vLine ) {
				// p1 es una recta
					vIntercr vv = new  vIntercr(p2,p1,p2,-1);
						I.setX(vv.getX());
						I.setY(vv.getY());
						I.setH(vv.getH());
				}
			}

		else if ( h2 == 0 ) {
			//p1 es Punto y p2 es direccion.
			System.out.println(  "vI2c 10");
		}
		else calculaPropios();

		return 1;
	}
	
	public int calculaPropios( ) {
	// se calculan los dos circulos y se ve que punto está en los dos.
	// se supone obviamente que hay al menos un punto de interseccion.

	
		double R1, R2, alfa,m;
		double err = 0.01;
		R1 = ((vElementGeom) p1).getR();
		R2 = ((vElementGeom) p2).getR();


	// Distancia de los puntos

		double dAB = distancia(p1 , p2 );

		alfa = anguloAB(p1, p2);
		if ((dAB - err < 0) && (dAB + err > 0))
		//        significa que los dos puntos tienen el mismo punto de referencia
		{ I.setX(0); I.setY(0); I.setH(0);
			return -1;          //circulos concentricos
		} 
	// Se calcula la X media
		m = (dAB + (R1 * R1 - R2 * R2) / dAB) / 2.0;
		if (m > R1 || m < -R1)        // no hay interseccion
		{
// definir la recta que une los posibles puntos.


			I.setX(- Math.sin(alfa));
			I.setY(Math.cos(alfa));
			I.setH(0);
			return 0;        // punto direccion
		}

		if ((m + err > R1 && m - err < R1) || (m + err > -R1 && m - err < -R1))
		{ //           se intersectan los dos círculos en un solo punto
			I.setX(((vElementGeom) p1).getX() + m * Math.cos(alfa));
			I.setY(((vElementGeom) p1).getY() + m * Math.sin(alfa));
			I.setH(1);
			return 1;   // será los dos puntos iguales
		} else
		{
			double alfaI ;
			if  ((R1 + err) >= 0 &&  ((R1 - err) <= 0))
			// radio nulo
				 {   alfaI = 0;
				}
			else alfaI = Math.acos(m/R1); // puede dar problemas 0 / 0

			I.setX(((vElementGeom) p1).getX() + R1 *Math.cos( alfa + alfaI));
			I.setY(((vElementGeom) p1).getY() + R1 *Math.sin( alfa + alfaI));
			I.setH(1);

		return 2;   // 2 puntos en R2
		}
	}

	int getH() {
		return I.getH();
	}
	public int getIndex() {
		return index;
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
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) getX() + 5, (int) getY() + 5);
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
