package app.risk.apdid;

/**
 * Apdid interface
 *
 */
public interface ApdidApi {}
