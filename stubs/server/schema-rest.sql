-- A child's school-bus push switches besides push_dms_yn (cust_option): boarding (dma), getting
-- off (dmb), not riding (dmc), the manual alarms (dmd); no row: all on.
CREATE TABLE bus_cust_option (
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    push_dma_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    push_dmb_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    push_dmc_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    push_dmd_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    PRIMARY KEY (group_cd, cust_cd)
);
