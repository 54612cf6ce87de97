/*
 * Struts plug-in that configures the application once at startup from properties set through its
 * setters. init fills global state in a fixed order. It first sets the locale and number
 * converters used when populating beans, then the data source and the DBMS dialect. Next come
 * optional classes named by string (connection, log engine, application scope, menu, user-name
 * source, input types, interceptors, request handler), each loaded by name and built with its
 * no-argument constructor. Last, it loads translations, prepares the statement pools and starts a
 * runner for each scheduled task row in the database. destroy stops the dictionary service and the
 * translation scheduler.
 */
package tr.com.rentenix.plugin;

import java.util.Locale;

import javax.naming.NamingException;
import javax.servlet.ServletException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.ShortConverter;
import org.apache.commons.beanutils.converters.StringConverter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemRequestInterface;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.action.AgemActionInterceptorFactory;
import tr.com.rentenix.common.action.AgemInterceptorInterface;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.connection.DBConnectionInterface;
import tr.com.rentenix.db.connection.LoggablePreparedStatement;
import tr.com.rentenix.db.connection.LoggableUserNameInterface;
import tr.com.rentenix.db.dbms.DBMSInterface;
import tr.com.rentenix.db.dbms.PostgreSqlDBMS;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLogEngineInterface;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.dictionary.DictService;
import tr.com.rentenix.gorev.GorevCalistirici;
import tr.com.rentenix.gorev.GorevForm;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;
import tr.com.rentenix.tag.html.HeadTag;
import tr.com.rentenix.tag.menu.MenuInterface;

public class ApplicationStartPlugIn implements PlugIn {

	private static Logger logger = Logger.getLogger(ApplicationStartPlugIn.class.getName());

	/**
	 * Turns on DictService start-up in init and its shutdown in destroy.
	 */
	private boolean dictionary;
	private String applicationId = "";
	private String contextDatasource = "";

	private String constantClass = "";
	private String menuClass = null;
	private String constantAttributeName = "";

	private String dbConnectionClass = "";

	private String dbLogEngineClass = "";

	private String applicationScopeClass = "";

	private String dbmsInterface = "";

	/**
	 * Only the exact value false turns SQL statement logging off; any other value leaves the
	 * factory as it is.
	 */
	private String logSqlStatements = "";

	/**
	 * These four version strings are copied unchanged into servlet-context attributes by init.
	 */
	private String agemJsVersion = "v1.00";
	private String agemCssVersion = "v1.00";

	private String otherJsVersion = "v1.00";
	private String otherCssVersion = "v1.00";

	/**
	 * Parsed as an int by init; a value that is not a number is logged and no pool is prepared.
	 */
	private String bdPoolSize = "1";

	private String userNameImpl = null;

	/**
	 * Loaded by name into DefaultInputTypeProperty.clazz; a name that can't be found stores null
	 * there.
	 */
	private String inputTypePropertyClass = "tr.com.rentenix.tag.form.StandartInputTypeProperty";

	private String i18File = null;

	private String agemActionPreInterceptor = "";
	private String agemActionPostInterceptor = "";

	private String agemRequestClass = "";

	/**
	 * When set, it is used as both language and country for LOCALE, so tr gives tr_TR.
	 */
	private String locale = null;

	/**
	 * Shared locale, tr_TR unless init replaces it; the Double converter registered in init parses
	 * with it.
	 */
	public static Locale LOCALE = new Locale("tr", "tr");

	/**
	 * Mirrors init: DictService is stopped only when the dictionary flag started it, and
	 * AgemI18Util stops its scheduler only if one exists.
	 */
	public void destroy() {
		if (this.isDictionary()) {
			DictService.getInstance().destroy();
		}

		AgemI18Util.getInstance().destroy();

		logger.info("Start Plugin destroyed             [OK]");
	}

	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {

		if (!AgemUtils.isEmpty(this.locale)) {
			LOCALE = new Locale(this.locale, this.locale);
		}

		// Stored without its first slash, so /app becomes app.
		AgemConstant.CONTEXT_PATH = StringUtils.replaceOnce(servlet.getServletContext().getContextPath(), "/", "");
		AgemConstant.CONTEXT_REAL_PATH = servlet.getServletContext().getRealPath("");

		// Swapped in before the converters below, because ConvertUtils registers on the converter
		// set of the current BeanUtilsBean; registering first would leave them on the replaced
		// instance.
		BeanUtilsBean.setInstance(new AgemBeanUtilsBean());

		// Null defaults make missing or unparsable values convert to null rather than raise an
		// error; for example an empty Integer field becomes null, not 0.
		ConvertUtils.register(new LongConverter(null), Long.class);
		ConvertUtils.register(new IntegerConverter(null), Integer.class);
		ConvertUtils.register(new StringConverter(null), String.class);
		ConvertUtils.register(new ShortConverter(null), Short.class);

		// Locale-aware parsing with LOCALE: under tr_TR, 1,5 becomes 1.5 and 1.234,5 becomes
		// 1234.5.
		DoubleConverter d = new DoubleConverter(null);
		d.setLocale(LOCALE);
		d.setUseLocaleFormat(true);
		ConvertUtils.register(d, Double.class);

		try {
			// A NamingException here aborts startup with a ServletException.
			ResourceManager.init(this.contextDatasource);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}

		Class<?> clazzDBMS = null;
		try {
			// A dialect class that can't be found falls back to PostgreSqlDBMS.
			clazzDBMS = Class.forName(this.dbmsInterface);
		} catch (ClassNotFoundException e) {
			clazzDBMS = PostgreSqlDBMS.class;
		}

		try {
			// Instantiation or access errors are only printed, and startup carries on.
			BDBase.DBMS_INTERFACE = ((DBMSInterface) clazzDBMS.newInstance());
			BDBase.DBMS_INTERFACE.init();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Optional connection provider, handed to DBConnectionFactory when a class name is
		// configured.
		if (!AgemUtils.isEmpty(this.dbConnectionClass)) {

			Class<?> clazz = null;

			try {
				clazz = Class.forName(this.dbConnectionClass);
			} catch (ClassNotFoundException e) {

			}

			DBConnectionInterface dbCon = null;

			try {
				dbCon = (DBConnectionInterface) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new RuntimeException("Check dbConnectionClass parameter.");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException("Check dbConnectionClass parameter.");
			}

			DBConnectionFactory.getInstance().setConnectionInterface(dbCon);

		}

		if ("false".equals(this.logSqlStatements)) {
			DBConnectionFactory.getInstance().logSqlStatements(false);
		}

		// Optional log engine: a name that can't be found is skipped without a message, while a
		// class that can't be instantiated stops startup with a RuntimeException.
		if (!AgemUtils.isEmpty(this.dbLogEngineClass)) {
			Class<?> clazz = null;

			try {
				clazz = Class.forName(this.dbLogEngineClass);
			} catch (ClassNotFoundException e) {

			}

			if (clazz != null) {
				DBLogEngineInterface logEngine = null;
				try {
					logEngine = (DBLogEngineInterface) clazz.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					throw new RuntimeException("Check logEngine parameter.");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					throw new RuntimeException("Check logEngine parameter.");
				}

				DBLogEngineFactory.getInstance().setLogEngine(logEngine);

			}

		}

		Class<?> appScopeClazz = null;

		try {
			// A scope class that can't be found falls back to ApplicationScope.
			appScopeClazz = Class.forName(this.applicationScopeClass);
		} catch (ClassNotFoundException e1) {
			appScopeClazz = ApplicationScope.class;
		}

		try {
			ApplicationScopeInterface appScope = (ApplicationScopeInterface) appScopeClazz.newInstance();

			// DictService receives the scope before the scope's own init runs, so it gets the
			// scope in its pre-init state.
			if (this.isDictionary()) {
				Class<?> constantClazz = null;
				try {
					// A constant class that can't be found is passed to DictService as null.
					constantClazz = Class.forName(this.constantClass);
				} catch (ClassNotFoundException e) {
				}
				DictService.getInstance().init(constantClazz, appScope, this.constantAttributeName, this.applicationId,
						servlet.getServletContext());
			}

			appScope.init(servlet.getServletContext(), this);

			// HeadTag takes its extra stylesheets and scripts after the scope's init; the default
			// scope supplies null for both.
			HeadTag.setCSS_EXT(appScope.getExtraCss());
			HeadTag.setJAVASCRIPTS_EXT(appScope.getExtraJavascipts());

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		servlet.getServletContext().setAttribute("__APPLICATION_ID", this.applicationId);

		// If the menu class can't be instantiated, startup stops with a RuntimeException.
		if (!AgemUtils.isEmpty(this.menuClass)) {
			Class<?> clazz = null;
			try {
				clazz = Class.forName(this.menuClass);
			} catch (ClassNotFoundException e) {
			}

			MenuInterface menu = null;

			try {
				menu = (MenuInterface) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new RuntimeException("Check menuClass parameter.");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException("Check menuClass parameter.");
			}

		}

		servlet.getServletContext().setAttribute("C_AGEM_JS_VERSION", this.agemJsVersion);
		servlet.getServletContext().setAttribute("C_AGEM_CSS_VERSION", this.agemCssVersion);
		servlet.getServletContext().setAttribute("C_OTHER_JS_VERSION", this.otherJsVersion);
		servlet.getServletContext().setAttribute("C_OTHER_CSS_VERSION", this.otherCssVersion);

		// Optional source of user names; the instance goes into the static
		// LoggablePreparedStatement.USER_NAME.
		if (!AgemUtils.isEmpty(this.userNameImpl)) {

			Class<?> clazz = null;

			try {
				clazz = Class.forName(this.userNameImpl);
			} catch (ClassNotFoundException e) {
			}

			LoggableUserNameInterface impl = null;

			try {
				impl = (LoggableUserNameInterface) clazz.newInstance();
				LoggablePreparedStatement.USER_NAME = impl;
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new RuntimeException("Check userNameImpl parameter.");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException("Check userNameImpl parameter.");
			}

		}

		if (!AgemUtils.isEmpty(this.inputTypePropertyClass)) {
			Class<?> clazz = null;
			try {
				clazz = Class.forName(this.inputTypePropertyClass);
			} catch (ClassNotFoundException e1) {
			}

			DefaultInputTypeProperty.clazz = clazz;
		}

		// Only a configured file is loaded; AgemI18Util.init also logs and returns on a name that
		// does not end in .properties.
		if (!AgemUtils.isEmpty(this.i18File)) {
			AgemI18Util.getInstance().init(this.i18File);
		}

		// Each statement class gets a pool of the same size. Parsing comes first, so a value such
		// as 5x throws before any pool is prepared. If one preparePool call throws, the later ones
		// are skipped. Either failure is only logged.
		if (this.bdPoolSize != null) {
			try {
				final int size = Integer.parseInt(this.bdPoolSize);
				BDDelete.preparePool(size);
				BDInsert.preparePool(size);
				BDSelect.preparePool(size);
				BDUpdate.preparePool(size);
				BDParameterizedList.preparePool(size);
				logger.info("BD Pool Prepared                   [OK]");
			} catch (Exception e) {
				logger.error("BD Pool                           [FAILED]", e);
			}
		}

		// Both interceptors and the request handler follow one rule: a blank name does nothing, a
		// name that can't be found is skipped without a message, and a failed instantiation stops
		// startup with a RuntimeException.
		if (!AgemUtils.isEmpty(this.agemActionPreInterceptor)) {
			Class<?> clazz = null;
			try {
				clazz = Class.forName(this.agemActionPreInterceptor);
			} catch (ClassNotFoundException e) {
			}

			if (clazz != null) {
				AgemInterceptorInterface agemActionPreInterceptor = null;
				try {
					agemActionPreInterceptor = (AgemInterceptorInterface) clazz.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					throw new RuntimeException("Check agemActionPreInterceptor parameter.");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					throw new RuntimeException("Check agemActionPreInterceptor parameter.");
				}

				AgemActionInterceptorFactory.getInstance().setActionPreInterceptor(agemActionPreInterceptor);
			}
		}

		if (!AgemUtils.isEmpty(this.agemActionPostInterceptor)) {
			Class<?> clazz = null;
			try {
				clazz = Class.forName(this.agemActionPostInterceptor);
			} catch (ClassNotFoundException e) {
			}

			if (clazz != null) {
				AgemInterceptorInterface agemActionPostInterceptor = null;
				try {
					agemActionPostInterceptor = (AgemInterceptorInterface) clazz.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					throw new RuntimeException("Check agemActionPostInterceptor parameter.");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					throw new RuntimeException("Check agemActionPostInterceptor parameter.");
				}

				AgemActionInterceptorFactory.getInstance().setActionPostInterceptor(agemActionPostInterceptor);
			}
		}

		// Handed to AgemUtils.setRequestImpl under the same blank, missing and failing rules as
		// the interceptors.
		if (!AgemUtils.isEmpty(this.agemRequestClass)) {
			Class<?> clazz = null;
			try {
				clazz = Class.forName(this.agemRequestClass);
			} catch (ClassNotFoundException e) {
			}

			if (clazz != null) {
				AgemRequestInterface agemRequestImpl = null;
				try {
					agemRequestImpl = (AgemRequestInterface) clazz.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					throw new RuntimeException("Check agemRequestClass parameter.");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					throw new RuntimeException("Check agemRequestClass parameter.");
				}

				AgemUtils.setRequestImpl(agemRequestImpl);
			}
		}

		// zamanlanmis gorevler: ws_gorev'in calisabilir her satiri kendi zamanlayicisiyla baslar
		for (Object gorev : BDBase.queryForList(null, new String[] { "gorevId", "aciklama", "gorevTur", "calismaGun", "calismaSaat", "calismaDakika", "gorevGerceklestirimSinifi", "gorevBaslangicAnahtari" },
				"select gorev_id, aciklama, gorev_tur, calisma_gun, calisma_saat, calisma_dakika, gorev_gerceklestirim_sinifi, gorev_baslangic_anahtari from ws_gorev where gorev_tur between 1 and 4 and calisma_saat is not null and calisma_dakika is not null",
				GorevForm.class, null)) {
			// The property names given to queryForList line up one-to-one with the selected
			// columns. Each row becomes a GorevForm whose runner starts at the end of init, after
			// pools, interceptors and the request handler are set.
			new GorevCalistirici(servlet.getServletContext(), (GorevForm) gorev).start();
		}

		logger.info("Start Plugin initialized                   [OK]");
	}

	/**
	 * Struts calls these setters with the plug-in's configured properties before init runs.
	 */
	public void setApplicationId(String s) {
		this.applicationId = s;
	}

	public boolean isDictionary() {
		return this.dictionary;

	}

	public void setDictionary(boolean dictionary) {
		this.dictionary = dictionary;
	}

	public void setContextDatasource(String contextDatasource) {
		this.contextDatasource = contextDatasource;
	}

	public void setI18File(String i18File) {
		this.i18File = i18File;
	}

	public void setConstantClass(String constantClass) {
		this.constantClass = constantClass;
	}

	public void setConstantAttributeName(String constantAttributeName) {
		this.constantAttributeName = constantAttributeName;
	}

	public String getMenuClass() {
		return this.menuClass;
	}

	public void setMenuClass(String menuClass) {
		this.menuClass = menuClass;
	}

	public void setDbConnectionClass(String dbConnectionClass) {
		this.dbConnectionClass = dbConnectionClass;
	}

	public void setDbLogEngineClass(String dbLogEngineClass) {
		this.dbLogEngineClass = dbLogEngineClass;
	}

	public void setApplicationScopeClass(String applicationScopeClass) {
		this.applicationScopeClass = applicationScopeClass;
	}

	public void setDbmsInterface(String dbmsInterface) {
		this.dbmsInterface = dbmsInterface;
	}

	public void setLogSqlStatements(String logSqlStatements) {
		this.logSqlStatements = logSqlStatements;
	}

	public void setAgemJsVersion(String agemJsVersion) {
		this.agemJsVersion = agemJsVersion;
	}

	public void setAgemCssVersion(String agemCssVersion) {
		this.agemCssVersion = agemCssVersion;
	}

	public void setOtherJsVersion(String otherJsVersion) {
		this.otherJsVersion = otherJsVersion;
	}

	public void setOtherCssVersion(String otherCssVersion) {
		this.otherCssVersion = otherCssVersion;
	}

	public void setBdPoolSize(String bdPoolSize) {
		this.bdPoolSize = bdPoolSize;
	}

	public void setUserNameImpl(String userNameImpl) {
		this.userNameImpl = userNameImpl;
	}

	public void setAgemActionPreInterceptor(String agemActionPreInterceptor) {
		this.agemActionPreInterceptor = agemActionPreInterceptor;
	}

	public void setAgemActionPostInterceptor(String agemActionPostInterceptor) {
		this.agemActionPostInterceptor = agemActionPostInterceptor;
	}

	public void setAgemRequestClass(String agemRequestClass) {
		this.agemRequestClass = agemRequestClass;
	}

	public String getLocale() {
		return this.locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
