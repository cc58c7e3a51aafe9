package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class IniFileToolsTest {
    @Test
    public void readsSectionsKeysAndDefaults() throws Exception {
        // Keys and values are trimmed. Lines starting with ';' or '#' are skipped, so "#Name" is
        // no key. A key is looked up only in its own section.
        IniFileTools ini = new IniFileTools(new ByteArrayInputStream(
                "[System]\n AppId = 1001 \n;AppId=2\n[Other]\nAppId=7\n#Name=x\n".getBytes("UTF-8")));
        assertEquals("1001", ini.get("System", "AppId", ""));
        assertEquals("7", ini.get("Other", "AppId", ""));
        assertEquals("d", ini.get("System", "Name", "d"));
        assertEquals("d", ini.get("Other", "#Name", "d"));
    }
}
