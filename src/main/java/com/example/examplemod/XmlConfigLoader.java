/*
 * Loads raid settings from config/examplemod/raid_config.xml into static fields, and writes a
 * default XML file there first if none exists. load parses the file with DOM and fills the fields
 * in this order: the interval, the count rules sorted by day, the spawn entries, then per-mob
 * modifiers keyed by entity id. The fields are shared mutable state that each load call clears and
 * refills. Any exception is printed rather than thrown, so callers get no failure signal.
 */
package com.example.examplemod;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlConfigLoader {
    /**
     * Holds 5 until load reads a value. Every field here is replaced in place by load rather than
     * reassigned.
     */
    public static int interval = 5;
    public static List<CountRule> countRules = new ArrayList<>();
    public static List<SpawnEntry> spawnPool = new ArrayList<>();
    public static Map<String, MobModifier> modifiers = new HashMap<>();

    public record CountRule(int minDay, int amount) {}
    public record SpawnEntry(String id, int weight, int minDay, int maxDay) {}
    public record MobModifier(double hp, double dmg, double speed, List<MobEffectData> effects) {}
    public record MobEffectData(String id, int amplifier) {}

    public static void load() {
        try {
            File configDir = new File("config/examplemod");
            if (!configDir.exists()) configDir.mkdirs();

            File file = new File(configDir, "raid_config.xml");
            // An existing file is never overwritten, so the default XML is written only on the
            // first run or after the file is deleted.
            if (!file.exists()) createDefaultConfig(file);

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Block external DTDs and entities
            dbFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            dbFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);
            // Merges adjacent text nodes so that getTextContent on the value elements returns one
            // string.
            doc.getDocumentElement().normalize();

            // 1. Settings
            interval = Integer.parseInt(doc.getElementsByTagName("interval").item(0).getTextContent());

            countRules.clear();
            NodeList rules = doc.getElementsByTagName("rule");
            for (int i = 0; i < rules.getLength(); i++) {
                Element el = (Element) rules.item(i);
                countRules.add(new CountRule(Integer.parseInt(el.getAttribute("minDay")), Integer.parseInt(el.getAttribute("amount"))));
            }
            // Sorts by descending minDay. The default rules (1,10) and (10,25) become [(10,25),
            // (1,10)].
            countRules.sort(Comparator.comparingInt(CountRule::minDay).reversed());

            // 2. Spawn Pool
            spawnPool.clear();
            NodeList entries = doc.getElementsByTagName("entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element el = (Element) entries.item(i);
                String maxDayAttr = el.getAttribute("maxDay");
                // getAttribute returns an empty string for an absent attribute, which turns into
                // an unbounded maxDay. In the default file, zombie gets Integer.MAX_VALUE and
                // skeleton gets 20.
                int maxDay = maxDayAttr.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(maxDayAttr);
                spawnPool.add(new SpawnEntry(
                        el.getAttribute("id"),
                        Integer.parseInt(el.getAttribute("weight")),
                        Integer.parseInt(el.getAttribute("minDay")),
                        maxDay
                ));
            }

            // 3. Modifiers & Effects
            modifiers.clear();
            NodeList mods = doc.getElementsByTagName("mob");
            for (int i = 0; i < mods.getLength(); i++) {
                Element el = (Element) mods.item(i);
                String id = el.getAttribute("id");

                // Read the effects of each mob
                List<MobEffectData> effects = new ArrayList<>();
                // Searches only the descendants of this mob, so effects nested under its effects
                // element are found and other mobs' effects are not.
                NodeList effNodes = el.getElementsByTagName("effect");
                for (int j = 0; j < effNodes.getLength(); j++) {
                    Element effEl = (Element) effNodes.item(j);
                    effects.add(new MobEffectData(effEl.getAttribute("id"), Integer.parseInt(effEl.getAttribute("amplifier"))));
                }

                // A repeated mob id replaces the earlier entry. A missing health, damage or speed
                // element makes item(0) null and aborts the rest of the load.
                modifiers.put(id, new MobModifier(
                        Double.parseDouble(el.getElementsByTagName("health").item(0).getTextContent()),
                        Double.parseDouble(el.getElementsByTagName("damage").item(0).getTextContent()),
                        Double.parseDouble(el.getElementsByTagName("speed").item(0).getTextContent()),
                        effects
                ));
            }
            System.out.println("[RaidMod] XML Config Loaded Successfully!");
        } catch (Exception e) {
            // The lists are cleared before they are refilled, so a failure partway leaves the
            // sections before it loaded and later ones empty or partial.
            System.err.println("[RaidMod] Error loading XML config!");
            e.printStackTrace();
        }
    }

    private static void createDefaultConfig(File file) throws Exception {
        String defaultXml = """
                <raids>
                    <settings>
                        <interval>5</interval>
                        <count_rules>
                            <rule minDay="1" amount="10"/>
                            <rule minDay="10" amount="25"/>
                        </count_rules>
                    </settings>
                    <spawn_pool>
                        <entry id="minecraft:zombie" weight="100" minDay="1"/>
                        <entry id="minecraft:skeleton" weight="0" minDay="5" maxDay="20"/>
                    </spawn_pool>
                    <modifiers>
                        <mob id="minecraft:zombie">
                            <health>40</health>
                            <damage>6</damage>
                            <speed>0.3</speed>
                            <effects>
                                <effect id="minecraft:strength" amplifier="1" />
                            </effects>
                        </mob>
                    </modifiers>
                </raids>
                """;
        // Writes the text block as UTF-8, creating the file; the directory was made by load
        // beforehand.
        Files.writeString(file.toPath(), defaultXml);
    }
}
