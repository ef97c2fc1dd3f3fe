import java.awt.Color;
import java.awt.Graphics;

//! 
/*!Calcula la interseccion de 2 rectas. Sus argumentos son punto y direccion.*/
class vInter2r extends vElementGeom {

	


	
	private int index;
	Object p1, p2,  p3,  p4;
	vactivePoint I;



	
	public vInter2r(Object Ob1,Object Ob2,Object Ob3,Object Ob4, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		p4 = Ob4;
		I = new vactivePoint(0, 0 , 1,-1);
		setTipo(vI2r);
		setMainTipo (vPoint);
		index = nc;
		setString(":"+((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex() + ":" + ((vElementGeom) p4).getIndex());
		setColor(Color.red);
		calcula();
	}
	
	int calcula() {
  /*      Obtiene el vPoint de intersección en base a los puntos antiguos*/



		int h1 = ((vElementGeom) p1).getH();
		int h2 = ((vElementGeom) p2).getH();
		int h3 = ((vElementGeom) p3).getH();
		int h4 = ((vElementGeom) p4).getH();
		double angulo;
		if ( h1 == 0 )
		{
		// s1 es punto direccion
			if ( h2 != 0 )
			{
			//  p1 es punto direccion
			     if ( h3 == 0 )
				  {
				//  p3 es direccion
						if ( h4 == 0 )
						// p1, p3 y p4 son dirección
						{
							I.setX(((vElementGeom) p1).getX());
							I.setY(((vElementGeom) p1).getY());
							I.setH(0);
							return 0;      // en la misma dirección
						}
						else     // p2 es punto fijo y p1 es dirección
						 return (calculaPDirPDir(p2, p1, p4, p3));
				  }
				  else
				  {
				//  p3 es punto fijo
				   if (h4 == 0)
				   {
					 return (calculaPDirPDir(p2, p1, p3, p4));
				   }
				   else
				   {
					 return (calculaPPPDir(p3, p4, p2, p1));
				   }
				}
			 }
			else
			{
			   // p1 y p2 son punto direccion
					 if ( h3 == 0 )
					 {
					//  p3 es direccion
							if ( h4 == 0 )
							// Los cuatro son dirección
							{
					I.setX(0);
					I.setY(0);
					I.setH(0);
							  return -1;
							}
							else
								{
								I.setX(((vElementGeom) p3).getX());
								I.setY(((vElementGeom) p3).getY());
								I.setH(0);
		return 0;
	   }
			}
			else
			{
				if (h4 == 0)
				{
				I.setX(((vElementGeom) p4).getX());
				I.setY(((vElementGeom) p4).getY());
				I.setH(0);
		return 0;
				}
				else
				 {
				 angulo = anguloAB(p3,p4);
				I.setX(Math.cos(angulo));
				I.setY(Math.sin(angulo));
				I.setH(0);
		}
			  }   //fin if ( h3 == 0 )
	     }  //fin else // p1 y p2 son punto direccion

    }  //fin if ( h1 == 0 )    // s1 es punto direccio
//***************************************
    else
     {
		// s1 es punto fijo
		if ( h2 == 0 )
			{
			//  p2 es punto direccion
			     if ( h3 == 0 )
				  {
				//  p3 es direccion
						if ( h4 == 0 )
						// p2, p3 y p4 son dirección
						{
							I.setX(((vElementGeom) p2).getX());
							I.setY(((vElementGeom) p2).getY());
							I.setH(0);
							return 0;      // en la misma dirección
						}
						else     // p1 es punto fijo y p2 es dirección
						 return (calculaPDirPDir(p1, p2, p4, p3));
				  }
				  else
				  {
				//  p3 es punto fijo
					if (h4 == 0)
					{
					 return (calculaPDirPDir(p1, p2, p3, p4));
					}
					else
					{
					 return (calculaPPPDir(p3, p4, p1, p2));
					}
				}
			 }
			else
			{
			   // p1 y p2 son puntos fijos
			if ( h3 != 0 )
			{                //** p3 es punto fijo
				if (h4 == 0)
				{
				 return (calculaPPPDir(p1, p2, p3, p4));
				}
				else
				{
				  return ( calculaPropios( p1,p2,p3,p4 ) );
				}
			 }
			else
			{
			//       p1, p2 puntos fijos y p3 punto dirección
					if (h4 != 0)
					{
					return (calculaPPPDir(p1, p2, p4, p3));
					}
			   else
			   {
			   angulo = anguloAB(p1,p2);
				I.setX(Math.cos(angulo));
				I.setY(Math.sin(angulo));
				I.setH(0);
				}
				}
			  }   //fin if ( h3 == 0 )
	}    ///***************************************
	return 1;
	}
	
	/**
	 * np1 and np3 are fixed, np2 and np4 are directions. Each direction becomes a fixed point 100
	 * units along it, e.g. (2,3) with direction (0,1) gives (2,103).
	 */
	int calculaPDirPDir(Object np1, Object np2, Object np3, Object np4) {
    // np1 y np3 son los puntos fijos y np2 y np4 los direccion.
   // transformo un punto direcci¢n en fijo
		return calculaPropios ( np1, new vactivePoint (((vElementGeom) np1).getX() + 100.0*((vElementGeom) np2).getX()
						,((vElementGeom) np1).getY() + 100.0*((vElementGeom) np2).getY(),1,-1) ,
						np3,  new vactivePoint (((vElementGeom) np3).getX() + 100.0*((vElementGeom) np4).getX()
						,((vElementGeom) np3).getY() + 100.0*((vElementGeom) np4).getY(),1,-1) );
	}
	
	/**
	 * Only np4 is a direction. It is turned into a point 100 units from np3.
	 */
	int calculaPPPDir(Object np1, Object np2, Object np3, Object np4) {
   // transformo un punto direcci¢n en fijo
   // np1, np2 y np3 fijos, np4 direccion
	return calculaPropios ( np1,np2, np3, new vactivePoint (((vElementGeom) np3).getX() + 100.0*((vElementGeom) np4).getX()
						,((vElementGeom) np3).getY() + 100.0*((vElementGeom) np4).getY(),1,-1) );
	}


	
	/**
	 * Rotates the frame so np1 is the origin and np1->np2 is the x-axis. The answer is where line
	 * CD crosses y=0: x = Dx - Dy(Dx-Cx)/(Dy-Cy). For example C=(0,1), D=(2,-1) gives x=1.
	 */
	int calculaPropios( Object np1,  Object np2, Object np3, Object np4) {
		double m;
		double anguAB, anguAC, anguAD, dAC, dAD;
		double Cx1, Cy1, Dx1, Dy1;
		double err = 0.001;

    anguAB = anguloAB(np1, np2);
    anguAC = anguloAB(np1, np3);
    anguAD = anguloAB(np1, np4);
    dAC = distancia(np1, np3);
    dAD = distancia(np1, np4);

    Cx1 = dAC * Math.cos(anguAC - anguAB);
    Cy1 = dAC * Math.sin(anguAC - anguAB);
    Dx1 = dAD * Math.cos(anguAD - anguAB);
    Dy1 = dAD * Math.sin(anguAD - anguAB);
	m = (Dy1 - Cy1);
	if (m + err < 0 || m - err > 0)
	 {
	 m = Dy1 * (Dx1 - Cx1) / m;
	 m = Dx1 - m;

	 I.setX(((vElementGeom) np1).getX() + m * Math.cos(anguAB));
	 I.setY(((vElementGeom) np1).getY() + m * Math.sin(anguAB));
	 I.setH(1);
	 return 1;

	 }
	 I.setX(Math.cos(anguAB));
				I.setY(Math.sin(anguAB));
				I.setH(0);
				return 0;      // en la misma dirección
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
	System.out.println("isOn vInter2r "+nx+" "+ny+" "+getX()+" "+getY());
	 	return (isSonIguales(getX() , getY(), nx , ny ) );
	}
	
	
	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (getH()  != 0) {
			vElementDibujable.pintaPunto(g, getX(), getY(), 1);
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
