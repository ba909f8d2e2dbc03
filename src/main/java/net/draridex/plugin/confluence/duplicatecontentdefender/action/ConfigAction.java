/*
 * Struts action behind the plugin's configuration page. It loads the allowed search spaces for
 * display and saves three submitted request values into ConfigPersistence. It also joins the
 * stored availability spaces into display strings. Both action methods first consult
 * LicenseChecker and return the license_invalid result without touching persistence when no valid
 * license exists. The two collaborators arrive through setters and must be set before any action
 * method or getter runs, since each dereferences them.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.action;

import com.atlassian.confluence.core.ConfluenceActionSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;
import net.draridex.plugin.confluence.duplicatecontentdefender.util.LicenseChecker;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.interceptor.parameter.StrutsParameter;

@Slf4j
public class ConfigAction extends ConfluenceActionSupport {

    private static final long serialVersionUID = -1211919847907583329L;
    /**
     * Joins space names in getAvailabilitySpaceNames, while keys use a plain comma.
     */
    private static final String SPACE_NAME_DELIMITER = "%@%@%";
    /**
     * Result name returned by both action methods instead of SUCCESS when the license check fails.
     */
    private static final String LICENSE_INVALID = "license_invalid";

    private transient LicenseChecker licenseChecker;
    private transient ConfigPersistence configPersistence;
    private String search;
    private String availability;
    private String spaces;


    @Override
    public String doDefault() throws Exception {
        if (licenseChecker.hasNoValidLicense()) return LICENSE_INVALID;

        // Only search is preloaded here; global availability and the selected spaces are read
        // through the getters further down.
        search = configPersistence.getAllowedSearchSpaces();
        return SUCCESS;
    }

    public String saveConfiguration() {
        if (licenseChecker.hasNoValidLicense()) return LICENSE_INVALID;

        // A null or blank spaces value is logged as "-".
        log.debug("Saving config. search: {}. availability: {}. spaces: {}", search, availability, StringUtils.defaultIfBlank(spaces, "-"));

        // set params
        configPersistence.setGloballyAvailable("all".equals(availability));
        // The submitted string is passed on unchanged, so it may be null or blank.
        configPersistence.setAvailabilitySpaces(spaces);
        configPersistence.setAllowedSearchSpaces(search);


        addActionMessage(getText("net.draridex.plugin.confluence.duplicatecontentdefender.configuration.done"));
        return SUCCESS;
    }

    public Boolean isGloballyAvailable() {
        return configPersistence.isGloballyAvailable();
    }

    public String getAvailabilitySpaceKeys() {
        // Keys are joined with commas, e.g. spaces with keys DS and HR give "DS,HR". An empty list
        // gives "", and a map without "key" adds an empty entry because StringUtils.join renders
        // null as empty.
        List<Map<String, String>> availabilitySpaces = configPersistence.getAvailabilitySpaces();
        List<String> spaceKeys = availabilitySpaces.stream()
                .map(space -> space.get("key"))
                .collect(Collectors.toCollection(() -> new ArrayList<>(availabilitySpaces.size())));
        return StringUtils.join(spaceKeys, ",");
    }

    public String getAvailabilitySpaceNames() {
        // Same walk as the key getter, but for names: names Alpha and Beta give "Alpha%@%@%Beta".
        List<Map<String, String>> availabilitySpaces = configPersistence.getAvailabilitySpaces();
        List<String> spaceNames = availabilitySpaces.stream()
                .map(space -> space.get("name"))
                .collect(Collectors.toCollection(() -> new ArrayList<>(availabilitySpaces.size())));
        return StringUtils.join(spaceNames, SPACE_NAME_DELIMITER);
    }

    //<editor-fold desc="getter & setter">
    public void setLicenseChecker(LicenseChecker licenseChecker) {
        this.licenseChecker = licenseChecker;
    }


    public void setConfigPersistence(ConfigPersistence configPersistence) {
        this.configPersistence = configPersistence;
    }

    public String getSearch() {
        return search;
    }

    /**
     * Marks this setter as allowed to receive a request parameter; this setter and the other two
     * annotated ones are the only request-bound fields.
     */
    @StrutsParameter
    public void setSearch(String search) {
        this.search = search;
    }

    public String getAvailability() {
        return availability;
    }

    @StrutsParameter
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getSpaces() {
        return spaces;
    }

    @StrutsParameter
    public void setSpaces(String spaces) {
        this.spaces = spaces;
    }
    //</editor-fold>

}
