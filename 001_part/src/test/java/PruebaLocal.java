import org.junit.After;
import org.junit.Before;

/** Each test gets its own standalone client, in local mode. */
abstract class PruebaLocal {

	Cliente c;

	@Before
	public void arranca() throws Exception {
		c = Cliente.local();
	}

	@After
	public void cierra() {
		c.cierra();
	}
}
