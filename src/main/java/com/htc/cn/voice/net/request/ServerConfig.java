package com.htc.cn.voice.net.request;

public abstract class ServerConfig
{
    /**
     * serverPorts and serverHosts are paired by position, and both must keep the same length.
     */
    public static final String[] serverPorts = {"7004", "6768"};
    public static final String[] serverHosts = {System.getProperty("voice.server.host", "http://203.0.113.10"),
            System.getProperty("voice.server.host", "http://203.0.113.10")};
}
