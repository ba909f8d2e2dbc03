// Stand-in of the host: loads the plug-in the way the host does and calls it once, from a properties file.
package host;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.core.ConfluenceActionSupport;
import com.atlassian.confluence.plugin.descriptor.web.conditions.BaseConfluenceCondition;
import com.atlassian.confluence.setup.bandana.KeyedBandanaContext;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.confluence.themes.ThemeContext;
import com.atlassian.confluence.web.context.HttpContext;
import com.atlassian.core.filters.ServletContextThreadLocal;
import com.atlassian.plugin.web.api.model.WebPanel;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.util.Option;
import com.atlassian.webresource.spi.condition.UrlReadingCondition;

import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.struts2.interceptor.parameter.StrutsParameter;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.w3c.dom.Element;

public final class HostExample {

    public static final String PLUGIN_KEY = "net.draridex.plugin.confluence.duplicatecontentdefender";
    /** Where the earlier version kept its settings. */
    private static final String BANDANA_CONTEXT = PLUGIN_KEY + ".config";

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        Properties input = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            input.load(reader);
        }
        try (AnnotationConfigApplicationContext host = start(input)) {
            install(host);
            String spaceKey = input.getProperty("request.space");
            request(input.getProperty("request.path"), spaceKey == null ? null : host.getBean(SpaceManager.class).getSpace(spaceKey));
            configure(host, input);
            page(host);
        }
    }

    /** The plug-in's descriptor, as the host reads it from the plug-in jar. */
    private static Element descriptor() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(HostExample.class.getResourceAsStream("/atlassian-plugin.xml")).getDocumentElement();
    }

    /**
     * Registers the host's services, then the plug-in's components. Input: spaces=KEY:Name,...;
     * saved.search, saved.availability and saved.spaces=KEY,... are what the earlier version saved.
     */
    public static AnnotationConfigApplicationContext start(Properties input) throws Exception {
        Map<String, Space> spaces = new HashMap<>();
        for (String space : list(input.getProperty("spaces"))) {
            String[] keyAndName = space.split(":", 2);
            spaces.put(keyAndName[0], new Space(keyAndName[0], keyAndName[1]));
        }
        Map<String, Object> saved = new HashMap<>();
        if (input.containsKey("saved.search")) saved.put(PLUGIN_KEY + ".search", input.getProperty("saved.search"));
        if (input.containsKey("saved.availability")) saved.put(PLUGIN_KEY + ".availability", Boolean.valueOf(input.getProperty("saved.availability")));
        if (input.containsKey("saved.spaces")) saved.put(PLUGIN_KEY + ".availability.spaces", list(input.getProperty("saved.spaces")).stream()
                .map(key -> Map.of("key", key, "name", spaces.containsKey(key) ? spaces.get(key).getName() : key)).toList());
        Map<String, PluginSettings> settings = new HashMap<>();
        String i18n = ((Element) descriptor().getElementsByTagName("resource").item(0)).getAttribute("location");

        AnnotationConfigApplicationContext host = new AnnotationConfigApplicationContext();
        // One MapPluginSettings per namespace key, kept only in this context's memory and empty on
        // each start, whereas SAL's settings persist.
        host.registerBean(PluginSettingsFactory.class, () -> key -> settings.computeIfAbsent(key, k -> new MapPluginSettings()));
        host.registerBean(SpaceManager.class, () -> spaces::get);
        host.registerBean(BandanaManager.class, () -> (context, key) -> context instanceof KeyedBandanaContext keyed
                && BANDANA_CONTEXT.equals(keyed.getContextKey()) ? saved.get(key) : null);
        host.registerBean(HttpContext.class, () -> ServletContextThreadLocal::getRequest);
        // No licence, ever.
        host.registerBean(PluginLicenseManager.class, () -> Option::none);
        host.registerBean("i18n", ResourceBundle.class, () -> ResourceBundle.getBundle(i18n));
        host.scan(PLUGIN_KEY);
        host.refresh();
        return host;
    }

    /** Runs the plug-in's upgrade tasks above its stored build number: none is stored on a first install. */
    public static void install(ApplicationContext host) throws Exception {
        List<PluginUpgradeTask> tasks = new ArrayList<>(host.getBeansOfType(PluginUpgradeTask.class).values());
        tasks.sort(Comparator.comparingInt(PluginUpgradeTask::getBuildNumber));
        // No build number is stored here or after the run, so each call runs every task of this
        // plug-in key above zero again, in ascending order; the host records the build number it
        // reached and skips those at or below it.
        for (PluginUpgradeTask task : tasks) {
            if (PLUGIN_KEY.equals(task.getPluginKey()) && task.getBuildNumber() > 0) {
                System.out.println("upgrade " + task.getBuildNumber() + ": " + task.getShortDescription() + " -> " + task.doUpgrade());
            }
        }
    }

    /** Makes the current thread's request; a null space is a request off any space. */
    public static void request(String servletPath, Space space) {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", servletPath);
        request.setServletPath(servletPath);
        ThemeContext.set(request, new ThemeContext(space));
        // Nothing here takes the request off the thread again, so it remains until another call
        // replaces it or sets null.
        ServletContextThreadLocal.setRequest(request);
    }

    /** Creates an action as the host does: a new instance, its services injected by name. */
    public static <T> T action(ApplicationContext host, Class<T> actionClass) {
        return actionClass.cast(host.getAutowireCapableBeanFactory().createBean(actionClass, AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false));
    }

    /** Runs the configuration action: action.method, and param.NAME for each submitted parameter. */
    private static void configure(ApplicationContext host, Properties input) throws Exception {
        String method = input.getProperty("action.method");
        Element action = null;
        for (Element candidate : elements(descriptor(), "action")) {
            if (candidate.getAttribute("method").equals(method)) action = candidate;
        }
        ConfluenceActionSupport instance = (ConfluenceActionSupport) action(host, Class.forName(action.getAttribute("class")));
        BeanWrapperImpl properties = new BeanWrapperImpl(instance);
        for (String name : input.stringPropertyNames()) {
            Method setter = name.startsWith("param.") ? properties.getPropertyDescriptor(name.substring(6)).getWriteMethod() : null;
            // Only the setters that the action opens to request parameters.
            if (setter != null && setter.isAnnotationPresent(StrutsParameter.class)) setter.invoke(instance, input.getProperty(name));
        }
        String result = (String) instance.getClass().getMethod(method).invoke(instance);
        System.out.println("action " + method + ": " + result);
        for (Element view : elements(action, "result")) {
            if (view.getAttribute("name").equals(result)) System.out.println(render(view.getTextContent().trim(), instance));
        }
    }

    private static String render(String template, Object action) {
        VelocityEngine velocity = new VelocityEngine();
        velocity.setProperty("resource.loaders", "class");
        velocity.setProperty("resource.loader.class.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        VelocityContext context = new VelocityContext();
        context.put("action", action);
        StringWriter html = new StringWriter();
        velocity.getTemplate(template, "UTF-8").merge(context, html);
        return html.toString();
    }

    /** Asks the descriptor's conditions for the current request, and writes what they allow. */
    private static void page(ApplicationContext host) throws Exception {
        Element panel = elements(descriptor(), "web-panel").get(0);
        boolean showPanel = true;
        for (Element condition : elements(panel, "condition")) {
            boolean answer = ((BaseConfluenceCondition) create(host, condition)).shouldDisplay(new HashMap<>());
            System.out.println("web-panel condition " + condition.getAttribute("class") + ": " + answer);
            showPanel &= answer;
        }
        System.out.println(showPanel ? "web panel: " + ((WebPanel) create(host, panel)).getHtml(new HashMap<>()) : "web panel left out");

        Map<String, String> query = new LinkedHashMap<>();
        List<UrlReadingCondition> conditions = new ArrayList<>();
        for (Element condition : elements(elements(descriptor(), "web-resource").get(0), "condition")) {
            UrlReadingCondition urlReadingCondition = (UrlReadingCondition) create(host, condition);
            urlReadingCondition.init(new HashMap<>());
            urlReadingCondition.addToUrl(query::put);
            conditions.add(urlReadingCondition);
        }
        System.out.println("web-resource query: " + query);
        boolean include = true;
        for (UrlReadingCondition condition : conditions) {
            boolean answer = condition.shouldDisplay(query::get);
            System.out.println("web-resource condition " + condition.getClass().getName() + ": " + answer);
            include &= answer;
        }
        System.out.println(include ? "web resource included" : "web resource left out");
    }

    /** The class that a descriptor element names, created and wired by the plug-in's container. */
    private static Object create(ApplicationContext host, Element element) throws ClassNotFoundException {
        return host.getAutowireCapableBeanFactory().createBean(Class.forName(element.getAttribute("class")));
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < parent.getElementsByTagName(tag).getLength(); i++) {
            elements.add((Element) parent.getElementsByTagName(tag).item(i));
        }
        return elements;
    }

    private static List<String> list(String value) {
        return value == null || value.isBlank() ? List.of() : Arrays.asList(value.split(","));
    }

    /** Plugin settings of one namespace, in memory. */
    private static final class MapPluginSettings implements PluginSettings {
        private final Map<String, Object> values = new HashMap<>();

        @Override
        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public Object put(String key, Object value) {
            // Like the host's: strings, lists and maps alone.
            if (value != null && !(value instanceof String || value instanceof List || value instanceof Map)) {
                throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
            }
            return values.put(key, value);
        }
    }
}
