package tr.com.rentenix.test;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.StringJoiner;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The webapp of src/main/webapp (its web.xml, struts-config.xml, JSPs and jetty-env.xml) in an
 * embedded Jetty on the test database, started once per test run, and a browser-like client for it.
 */
public class WebApp {

	public static final String DB = System.getProperty("test.db", "asya_test");
	private static Server server;
	private static String base;
	private static boolean kuruldu;

	/**
	 * The server starts once per JVM, and later calls give the same base URL. synchronized so that
	 * parallel first calls start only one server.
	 */
	public static synchronized String start() throws Exception {
		if (server != null)
			return base;
		// Runs before the server starts, so the webapp never connects to the database before it is
		// recopied.
		yenidenKur();
		// stringtype=unspecified makes the PostgreSQL driver send string parameters untyped, so
		// the server casts them to the column's type.
		System.setProperty("db.url", "jdbc:postgresql://127.0.0.1:5432/" + DB + "?stringtype=unspecified");
		new File("/tmp/asya-dosya").mkdirs();
		server = new Server();
		// No port is set, so the system picks a free one, known only after start.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		WebAppContext ctx = new WebAppContext();
		ctx.setContextPath("/asya");
		ctx.setResourceBase("src/main/webapp");
		// Classes are looked up on the test classpath before WEB-INF/lib.
		ctx.setParentLoaderPriority(true);
		// the webapp's Jasper report compiler (ecj) comes from the test classpath here, not WEB-INF/lib
		ctx.prependServerClass("-org.eclipse.jdt.");
		// Lets every jar of the container classpath be scanned for TLDs and web fragments, as if
		// it were in WEB-INF/lib.
		ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*\\.jar$");
		EnvConfiguration env = new EnvConfiguration();
		env.setJettyEnvXml(new File("src/main/webapp/WEB-INF/jetty-env.xml").toURI().toURL());
		// Order matters: jetty-env.xml is read after web.xml and the fragments, and before
		// PlusConfiguration binds its entries.
		ctx.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(), new MetaInfConfiguration(),
				new FragmentConfiguration(), env, new PlusConfiguration(), new JettyWebXmlConfiguration() });
		// These lines set up JSP: Jasper's initializer, the InstanceManager Jasper looks up in the
		// context, and the bean that runs the initializers at start.
		ctx.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		ctx.addBean(new ServletContainerInitializersStarter(ctx), true);
		// A servlet or listener that fails at startup makes server.start throw, instead of leaving
		// the context unavailable.
		ctx.setThrowUnavailableOnStartupException(true);
		server.setHandler(ctx);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/asya/";
		return base;
	}

	/**
	 * Each test JVM (at its first start or db call) starts on a fresh copy of the test database when a template of it
	 * (&lt;test.db&gt;_tpl, made by db/setup.sh) exists, so the data one test class leaves does not
	 * reach another.
	 */
	static synchronized void yenidenKur() throws Exception {
		if (kuruldu)
			return;
		// Set before the work, so a failed recopy is not tried again in this JVM.
		kuruldu = true;
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				PreparedStatement ps = c.prepareStatement("select 1 from pg_database where datname = ?")) {
			ps.setString(1, DB + "_tpl");
			// Without a template the database is used as it stands, with whatever earlier runs
			// left.
			if (ps.executeQuery().next()) {
				// with (force) ends other connections to the database so the drop goes through.
				c.createStatement().execute("drop database if exists \"" + DB + "\" with (force)");
				c.createStatement().execute("create database \"" + DB + "\" template \"" + DB + "_tpl\" owner asya");
			}
		}
	}

	/** The webapp's context, for what a test reads on the server side (sessions, application attributes). */
	public static WebAppContext context() throws Exception {
		start();
		return (WebAppContext) server.getHandler();
	}

	public static Connection db() throws Exception {
		// Called here too, so a test that reaches the database before the server starts
		// (LoginTest's setup) also gets the fresh copy.
		yenidenKur();
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DB, "asya", "asya");
	}

	/** Runs the statements on the test database. */
	public static void sql(String... komutlar) throws Exception {
		try (Connection c = db(); Statement s = c.createStatement()) {
			for (String k : komutlar)
				s.execute(k);
		}
	}

	/** The first column of the query's first row on the test database, or null. */
	public static String deger(String sorgu) throws Exception {
		try (Connection c = db(); ResultSet r = c.createStatement().executeQuery(sorgu)) {
			return r.next() ? r.getString(1) : null;
		}
	}

	/** A browser: keeps its cookies (the session) between requests. */
	public static class Browser {
		/**
		 * Each Browser has its own CookieManager and so its own session. Redirects are followed,
		 * so a response is that of the last page reached.
		 */
		public final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL).build();
		public HttpResponse<String> last;

		public String get(String path) throws Exception {
			last = http.send(HttpRequest.newBuilder(URI.create(start() + path)).build(), HttpResponse.BodyHandlers.ofString());
			return last.body();
		}

		public byte[] bytes(String path) throws Exception {
			// Does not set last.
			return http.send(HttpRequest.newBuilder(URI.create(start() + path)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
		}

		/** Posts a form: name, value, name, value, ... */
		public String post(String path, String... nameValues) throws Exception {
			StringJoiner body = new StringJoiner("&");
			// nameValues must come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < nameValues.length; i += 2)
				body.add(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8) + "="
						+ URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
			last = http.send(HttpRequest.newBuilder(URI.create(start() + path)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
			return last.body();
		}

	}
}
