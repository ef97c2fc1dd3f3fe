import java.awt.Graphics;

//! 
/*! Clase base de todo lo que se dibuja en la pizarra. Guarda el lado del cuadrado con que se
	pinta un punto; .cip y .cdp lo agrandan y lo reducen.*/
class vElementDibujable {

	static int ladoCuadrado = 5;

	/** Pinta el cuadrado de un punto centrado en (x, y): relleno si n es 1, hueco si no. */
	static void pintaPunto(Graphics g, double x, double y, int n) {
		int x0 = (int) Math.round(x - ladoCuadrado / 2.0);
		int y0 = (int) Math.round(y - ladoCuadrado / 2.0);
		if (n == 1) g.fillRect(x0, y0, ladoCuadrado, ladoCuadrado);
		else g.drawRect(x0, y0, ladoCuadrado, ladoCuadrado);
	}

	static void incrementaLadoCuadrado() {
		ladoCuadrado++;
	}

	/** Nunca por debajo de un pixel. */
	static void decrementaLadoCuadrado() {
		if (ladoCuadrado > 1) ladoCuadrado--;
	}
}
