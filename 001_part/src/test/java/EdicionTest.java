/*
 * Drives the geometry panel (VHerramGeo) and the colour panel (VHerramColor) of a local client
 * from PruebaLocal. It presses buttons by their labels, clicks the board, and checks element
 * counts, names, colours and a background pixel. JUnit 4 runs the superclass's @Before first, so
 * the client exists when the panels are looked up. The text-visibility flag is static and shared
 * by every element, so it is reset after each test, because Texto toggles it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ItemEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The edit and colour tools, clicked on the standalone client's panels. */
public class EdicionTest extends PruebaLocal {

	VHerramGeo geo;
	VHerramColor colores;

	@Before
	public void herramientas() {
		geo = (VHerramGeo) Cliente.componente(c.app.pizarra, VHerramGeo.class);
		colores = (VHerramColor) Cliente.componente(c.app.pizarra, VHerramColor.class);
	}

	@After
	public void textos() {
		vElementGeom.setVerTextoAll(true);
	}

	@Test
	public void borrarLimpiarYDeshacer() throws Exception {
		// Del removes one element (18 to 17), Clear removes them all, and Undo B brings the 17
		// back.
		Cliente.pulsa(geo, "Del");
		assertEquals(17, c.elementos().size());
		Cliente.pulsa(geo, "Clear");
		assertEquals(0, c.elementos().size());
		Cliente.pulsa(geo, "Undo B");
		assertEquals(17, c.elementos().size());
		Cliente.pulsa(geo, "Texto");
		assertFalse(vElementGeom.isVerTextoAll());
		Cliente.pulsa(geo, "Texto");
		assertTrue(vElementGeom.isVerTextoAll());
	}

	@Test
	public void nombres() throws Exception {
		final Checkbox auto = (Checkbox) Cliente.componente(geo, Checkbox.class);
		Cliente.enEDT(() -> {
			auto.setState(true);
			auto.dispatchEvent(new ItemEvent(auto, ItemEvent.ITEM_STATE_CHANGED, "auto", ItemEvent.SELECTED));
		});
		assertTrue(c.tablero.isLabelTexto());
		// With automatic names on, the point built at the last click is named P1, and the midpoint
		// below is named M1.
		c.clic(300, 60);
		Cliente.pulsa(geo, "Punto");
		assertEquals("P1", c.ultimo().getNombre());
		Cliente.pulsa(geo, "Medio");
		c.clic(100, 50);
		c.clic(300, 60);
		assertEquals("M1", c.ultimo().getNombre());
		// C. Txt renames the next element picked
		((TextField) Cliente.componente(geo, TextField.class)).setText("Vertice");
		Cliente.pulsa(geo, "C. Txt");
		// (200,150) is vertex B, element 1, so B takes the typed name.
		c.clic(200, 150);
		assertEquals("Vertice", c.elemento(1).getNombre());
	}

	@Test
	public void repetirMantieneLaOrden() throws Exception {
		// With Repetir, Medio stays active: the clicks at A and B give (150,100), then (100,150)
		// and (10,10) give x 55, so there are 20 elements.
		Cliente.pulsa(geo, "Repetir");
		Cliente.pulsa(geo, "Medio");
		c.clic(100, 50);
		c.clic(200, 150);
		c.clic(100, 150);
		c.clic(10, 10);
		assertEquals(20, c.elementos().size());
		assertEquals(55, c.ultimo().getX(), 0.01);
		Cliente.pulsa(geo, "Mover");
		Cliente.pulsa(geo, "Medio");
		c.clic(100, 50);
		c.clic(200, 150);
		c.clic(100, 150);
		c.clic(10, 10);
		// After Mover the same four clicks add only one element, 20 to 21.
		assertEquals(21, c.elementos().size());
	}

	@Test
	public void colores() throws Exception {
		// a swatch, then an element
		Cliente.pulsa(colores, "11");
		// Clicking A after swatch "11" paints A red and stores "11" as its colour id.
		c.clic(100, 50);
		assertEquals(Color.red, c.elemento(0).getColor());
		assertEquals("11", c.elemento(0).getColorID());
		// the ? swatch paints the background with the active colour
		Cliente.pulsa(colores, "2");
		Cliente.pulsa(colores, "?");
		// The pixel at (400,100) of the painted image is read to check the background.
		assertEquals(Color.blue.getRGB(), c.pinta().getRGB(400, 100));
		// Menu Type hides and shows the colour buttons
		Cliente.pulsa(c.app.controles, "Menu Type");
		assertFalse(colores.isShowing());
		Cliente.pulsa(c.app.controles, "Menu Type");
		assertTrue(colores.isShowing());
	}
}
