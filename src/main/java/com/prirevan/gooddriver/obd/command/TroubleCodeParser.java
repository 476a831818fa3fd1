/*
 * Extracts diagnostic trouble codes from a raw mode 03 or mode 07 reply. The constructor maps the
 * mode to its reply header, 43 or 47. parseCodes trims the text, cuts off a leading 7F..11
 * negative reply and returns an empty list for the known empty-reply shapes. It then joins the
 * data hex from one of three frame layouts. Every four hex characters form one code, and the first
 * digit picks a letter-and-digit prefix. parseCodes overwrites raw, so later calls see the
 * stripped text.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.ArrayList;

public final class TroubleCodeParser
{
    private final int mode;
    private String raw;
    private final String responseHeader;
    /**
     * Indexes line up with codePrefixes: a code whose first hex digit sits at index j gets
     * codePrefixes[j].
     */
    private final String[] hexDigits = {
            "0", 
            "1", 
            "2", 
            "3", 
            "4", 
            "5", 
            "6", 
            "7", 
            "8", 
            "9", 
            "A", 
            "B", 
            "C", 
            "D", 
            "E", 
            "F"
        };

    private final String codePrefixes[] = {
            "P0", "P1", "P2", "P3", "C0", "C1", "C2", "C3", "B0", 
            "B1", "B2", "B3", "U0", "U1", "U2", "U3"
        };   
	
	public TroubleCodeParser(int mode, String raw)
	{
		switch (mode)
		{
		case 3:
			responseHeader = "43";
			break;
		case 7:
			responseHeader = "47";
			break;
		default:
			throw new IllegalArgumentException("Illegal mode " + mode);
		}

		this.mode = mode;
		this.raw = raw;
	}

	public final ArrayList<String> parseCodes()
	{      
        raw = raw.trim();
        switch(mode)
        {
        case 3:
            // Everything up to and including the six-character 7F0311 marker is dropped, and
            // whatever follows is kept.
            int responseIndex = raw.indexOf("7F0311");
            if(responseIndex >= 0)
                raw = raw.substring(responseIndex + 6, raw.length());
            String mode3Prefix = "43001:";
            String mode3Suffix = "4300";
            if (raw.startsWith(mode3Prefix) && raw.endsWith(mode3Suffix)) {
            	return new ArrayList<String>();
            }
            break;
        case 7:
            int responseIndex1 = raw.indexOf("7F0711");
            if(responseIndex1 >= 0)
                raw = raw.substring(responseIndex1 + 6, raw.length());
            String mode7Prefix = "47001:";
            String mode7Suffix = "4700";
            if (raw.startsWith(mode7Prefix) && raw.endsWith(mode7Suffix)) {
            	return new ArrayList<String>();
            }
            break;
      
        default:
            throw new UnsupportedOperationException("mode " + mode + " is not troublecode command");
        }
        
        // matchesHeader accepts the header at index 0 or index 5; anything else yields no codes.
        if (!matchesHeader(responseHeader, raw)) {
        	return new ArrayList<String>();
        }
        
        // Two empty headers in a row, such as 43004300, mean there are no codes.
        String checkHeader = responseHeader + "00" + responseHeader + "00";
		if (raw.indexOf(checkHeader) >= 0) {
			return new ArrayList<String>();
		}
       
        ArrayList<String> troubleCodes = new ArrayList<String>();
        try
        {
            String codeDigits = "";   
            // Colon layout: segment 1 loses its first four characters and its last one, middle
            // segments lose their last character, and the final segment is kept whole.
            if (raw.contains(":"))
            {
                String dataSet[] = raw.split(":");
                codeDigits = dataSet[1].substring(4, dataSet[1].length() - 1);
                for (int z = 2; z < dataSet.length; z++)
                {
                    if (z == dataSet.length - 1)
                    {
                        codeDigits += dataSet[z];
                    } else
                    {
                        codeDigits += dataSet[z].substring(0, dataSet[z].length() - 1);
                    }
                }
            } else if (raw.length() % 14 == 0)
            {
                for (int offset = 0; offset * 14 < raw.length(); offset++) {
                    String dataSet[] = {raw.substring(offset * 14, (offset + 1) * 14)};
                    codeDigits += dataSet[0].substring(2);
                }
            } else
            {
                // Counted layout: a four-character group that starts with the header carries a hex
                // count n, and the next n groups are appended and skipped. E.g. in 430101330000
                // the group 4301 gives n = 1 and appends 0133, and the scan resumes at 0000, which
                // is not a header.
                for (int offset = 0; offset * 4 < raw.length(); offset++) {
                    int pos = offset * 4;
                    String codeHeader = raw.substring(pos, pos + 4);
                    if (codeHeader.substring(0, 2).equals(responseHeader)) {
                        int numBytes = Integer.parseInt(codeHeader.substring(2, 4), 16);
                        codeDigits += raw.substring(pos + 4, pos + 4 + numBytes * 4);
                        offset += numBytes;
                    }
                }
            }
            int numCodes = codeDigits.length() / 4;
            // 0000 is padding and is skipped. 0133 becomes P0133 and C123 becomes U0123. A
            // lowercase first digit matches nothing and is dropped, and a repeated code is kept
            // only once.
            for (int i = 0; i < numCodes; i++) {
                int codeOffset = i * 4;
                String codeData = codeDigits.substring(codeOffset, codeOffset + 4);
                if (!codeData.equals("0000")) {
                    for (int j = 0; j < hexDigits.length; j++) {
                        if (codeData.substring(0, 1).equals(hexDigits[j])) {
                            String newCodeData = codePrefixes[j] + codeData.substring(1);
                            if (!troubleCodes.contains(newCodeData)) {
                                troubleCodes.add(newCodeData);
                            }
                            break;
                        }
                    }

                }
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Any index or parse error, such as a truncated frame, throws away partial results and
            // returns an empty list.
            troubleCodes.clear();
        }
        return troubleCodes;
    }
	
    private static boolean matchesHeader(String header, String raw)
    {
        boolean flag = false;
        try
        {
            // Too short a string makes substring throw, which reads as no match unless the header
            // already matched at index 0.
            if((raw.substring(0, 2).equals(header)) || (raw.substring(5, 7).equals(header)))
            {
                flag = true;
            }
        }
        catch(Exception exception) { }
        return flag;
    }
	
	
}
