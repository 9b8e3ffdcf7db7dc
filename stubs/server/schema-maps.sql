-- School bus, child location and maps.

-- A car of the school and its driver.
CREATE TABLE bus_car (
    car_idx     INT PRIMARY KEY,
    group_cd    VARCHAR(20) NOT NULL REFERENCES school(group_cd),
    car_name    VARCHAR(50) NOT NULL,
    car_num     VARCHAR(20) NOT NULL,
    device_type VARCHAR(10) DEFAULT 'A' NOT NULL,
    usim_num    VARCHAR(20) DEFAULT '' NOT NULL,
    driver_id   VARCHAR(20) DEFAULT '' NOT NULL,
    admin_nm    VARCHAR(50) DEFAULT '' NOT NULL,
    phone_no    VARCHAR(20) DEFAULT '' NOT NULL
);

-- A drive (route run) of a car: its state now (Driving, Err_05 getting ready, Err_04 none) and the
-- order of the stop the car last reached.
CREATE TABLE bus_sch (
    sch_id       INT PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL REFERENCES school(group_cd),
    car_idx      INT NOT NULL REFERENCES bus_car(car_idx),
    sch_name     VARCHAR(50) NOT NULL,
    ampm         VARCHAR(2) DEFAULT 'AM' NOT NULL,
    sch_time     VARCHAR(5) NOT NULL,
    start_date   VARCHAR(20) DEFAULT '' NOT NULL,
    drive_state  VARCHAR(10) NOT NULL,
    bus_location_order INT DEFAULT 0 NOT NULL,
    auto_delay   INT DEFAULT 30 NOT NULL
);

-- The stops of a drive, in order.
CREATE TABLE bus_stop (
    location_cd   VARCHAR(20) PRIMARY KEY,
    sch_id        INT NOT NULL REFERENCES bus_sch(sch_id),
    order_num     INT NOT NULL,
    location_name VARCHAR(100) NOT NULL,
    latitude      VARCHAR(20) NOT NULL,
    longitude     VARCHAR(20) NOT NULL,
    arrive_time   VARCHAR(5) DEFAULT '' NOT NULL
);

-- Which drive a child rides and at which stop; push_auto_yn: the car's position is reported
-- automatically (Y) or by the driver's taps (N).
CREATE TABLE bus_cust (
    cust_id      VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    sch_id       INT NOT NULL REFERENCES bus_sch(sch_id),
    location_cd  VARCHAR(20) NOT NULL REFERENCES bus_stop(location_cd),
    push_auto_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    PRIMARY KEY (cust_id, sch_id)
);

-- The car's logged positions of the drive (provider G: GPS, N: network).
CREATE TABLE bus_position (
    sch_id    INT NOT NULL REFERENCES bus_sch(sch_id),
    seq       INT NOT NULL,
    latitude  VARCHAR(20) NOT NULL,
    longitude VARCHAR(20) NOT NULL,
    provider  VARCHAR(2) DEFAULT 'G' NOT NULL,
    log_time  VARCHAR(20) NOT NULL,
    accuracy  VARCHAR(10) DEFAULT '10' NOT NULL,
    PRIMARY KEY (sch_id, seq)
);

-- Earlier drives of a drive schedule (the detail's history).
CREATE TABLE bus_drive_log (
    sch_id     INT NOT NULL REFERENCES bus_sch(sch_id),
    drive_date VARCHAR(10) NOT NULL,
    starttime  VARCHAR(20) NOT NULL,
    picktime   VARCHAR(20) NOT NULL
);

-- A child's boarding records of a drive on a date (state 1 on, 2 off, 3..5 notices).
CREATE TABLE bus_board_log (
    cust_id   VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    sch_id    INT NOT NULL REFERENCES bus_sch(sch_id),
    log_date  VARCHAR(10) NOT NULL,
    state     VARCHAR(2) NOT NULL,
    rsv_time  VARCHAR(20) NOT NULL,
    msg       VARCHAR(200) DEFAULT '' NOT NULL,
    latitude  VARCHAR(20) DEFAULT '' NOT NULL,
    longitude VARCHAR(20) DEFAULT '' NOT NULL
);

-- Days a child does not ride (onoff ON), as the parent set them.
CREATE TABLE bus_none_day (
    group_cd  VARCHAR(20) NOT NULL,
    cust_id   VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    none_date VARCHAR(10) NOT NULL,
    sector    VARCHAR(2) DEFAULT 'C' NOT NULL,
    onoff     VARCHAR(3) NOT NULL,
    PRIMARY KEY (cust_id, none_date)
);

-- A child's bus alarms: type S arrival at a stop (l_ref), R a range around lat/lon, H home;
-- radius in metres for every type (the app asks it of each, 50 for a new one); c_ref the car
-- (0: all cars); weeks the days as the app writes them, day numbers
-- 1 Sunday .. 7 Saturday ("2,3,4,5,6": Mon..Fri); times and the s_time..e_time window; use_yn
-- switched by the parent.
CREATE TABLE bus_alarm (
    idx       INT AUTO_INCREMENT PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL,
    cust_id   VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    type      VARCHAR(1) NOT NULL,
    l_ref     VARCHAR(20) DEFAULT '0' NOT NULL,
    c_ref     VARCHAR(20) DEFAULT '0' NOT NULL,
    weeks     VARCHAR(20) DEFAULT '' NOT NULL,
    times     VARCHAR(10) DEFAULT '' NOT NULL,
    s_time    VARCHAR(5) DEFAULT '' NOT NULL,
    e_time    VARCHAR(5) DEFAULT '' NOT NULL,
    lat       VARCHAR(20) DEFAULT '' NOT NULL,
    lon       VARCHAR(20) DEFAULT '' NOT NULL,
    radius    VARCHAR(10) DEFAULT '' NOT NULL,
    user_alarm_name VARCHAR(100) DEFAULT '' NOT NULL,
    use_yn    VARCHAR(1) DEFAULT 'Y' NOT NULL
);

-- The coordinates a child's phone sent (type S: an SOS, with its recording in record), and
-- whether the parent lets the school receive them (location_yn Y/N; no row: not registered).
CREATE TABLE cust_location (
    idx         INT AUTO_INCREMENT PRIMARY KEY,
    group_cd    VARCHAR(20) NOT NULL,
    cust_id     VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    latitude    VARCHAR(20) NOT NULL,
    longitude   VARCHAR(20) NOT NULL,
    provider    VARCHAR(10) DEFAULT 'F' NOT NULL,
    check_time  VARCHAR(20) DEFAULT '' NOT NULL,
    accuracy    VARCHAR(10) DEFAULT '' NOT NULL,
    type        VARCHAR(2) DEFAULT 'N' NOT NULL,
    record      VARCHAR(200) DEFAULT '' NOT NULL,
    storage_version VARCHAR(10) DEFAULT '2' NOT NULL
);

CREATE TABLE cust_location_yn (
    group_cd    VARCHAR(20) NOT NULL,
    cust_id     VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    location_yn VARCHAR(1) NOT NULL,
    PRIMARY KEY (group_cd, cust_id)
);

-- The files of an SOS (its recording).
CREATE TABLE sos_info (
    seq          INT AUTO_INCREMENT PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL,
    cust_id      VARCHAR(20) NOT NULL,
    sector1      VARCHAR(10) DEFAULT '' NOT NULL,
    sos_idx      VARCHAR(20) DEFAULT '' NOT NULL,
    att_location VARCHAR(300) DEFAULT '' NOT NULL,
    att_extension VARCHAR(10) DEFAULT '' NOT NULL,
    att_size     VARCHAR(20) DEFAULT '' NOT NULL
);

-- The bus service of a child where it differs from its school's (renewal_bus, shuttle_new Y/N);
-- device_type B: the child's bus is followed by location (LBS), A: by its drives.
CREATE TABLE cust_bus (
    cust_id     VARCHAR(20) PRIMARY KEY REFERENCES cust(cust_id),
    renewal_bus VARCHAR(1) NOT NULL,
    shuttle_new VARCHAR(1) NOT NULL,
    device_type VARCHAR(1) DEFAULT 'A' NOT NULL
);

-- The routes a parent follows for a child on the route map (r_ref: a drive).
CREATE TABLE cust_route (
    group_cd VARCHAR(20) NOT NULL,
    cust_id  VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    r_ref    VARCHAR(20) NOT NULL,
    PRIMARY KEY (cust_id, r_ref)
);

-- A child's stop for one day of a drive (s_ref), as the parent changed it.
CREATE TABLE bus_cust_day (
    cust_id   VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    ride_date VARCHAR(10) NOT NULL,
    s_ref     VARCHAR(20) NOT NULL,
    r_ref     VARCHAR(20) DEFAULT '' NOT NULL,
    l_ref     VARCHAR(20) NOT NULL,
    o_ref     VARCHAR(20) DEFAULT '' NOT NULL,
    PRIMARY KEY (cust_id, ride_date, s_ref)
);
